/*
 * Shows app settings: a push notification switch and a cache-clearing entry. onCreate shows the
 * switch off, attaches listeners that are each given this activity, and starts
 * QueryPushSettingTask. The push-setting and cache tasks and the dialogs are package-private
 * fields that those helpers can reach. onDestroy cancels any of the three tasks that is still
 * running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.ConfirmDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;

import java.io.File;

// 设置页
public class SettingSmActivity extends Activity {

    // 当前登录用户Id（用户令牌）
    String userToken;

    // 界面布局组件实例
    // 导航栏组件
    // 左侧导航区
    private ImageButton backButton;         // 返回按钮
    // 数据区组件
    CheckBox pushCheckBox;                 // 消息推送复选框
    private LinearLayout clearCacheLayout;      // 清除缓存布局

    // 消息推送
    boolean pushEnabled = false;    // 开启或关闭消息推送

    // 异步任务
    private QueryPushSettingTask loadTask;        // 查询消息推送设置
    SetPushSettingTask pushSetTask;        // 更改消息推送设置任务
    ClearCacheTask clearCacheTask;        // 查询及清除应用缓存任务

    // 通用对象
    ProgressDialog loadingDialog;   // 上传更改设置进度等待框
    ConfirmDialog cacheDialog;      // 提示清除缓存确认框
    /**
     * Not assigned in onCreate, so it stays null until something else sets it.
     */
    File cacheDir;                  // 应用缓存目录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 状态栏与应用标题栏融合
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_sm_setting);

        // 获取当前登录用户Id
        userToken = LoginPrefs.getLoginUserId(this);

        // 获取界面布局组件
        // 导航栏组件
        // 左侧导航区
        backButton = (ImageButton) findViewById(R.id.btn_back);
        // 数据区组件
        pushCheckBox = (CheckBox) findViewById(R.id.chk_info_push);
        // Set before the change listener is attached below, so this initial state does not trigger
        // PushSwitchListener.
        pushCheckBox.setChecked(pushEnabled);
        clearCacheLayout = (LinearLayout) findViewById(R.id.ly_clear_cache);

        // 创建加载进度等待框
        loadingDialog = ProgressDialog.create(this);
        // 创建提示清除缓存确认框
        cacheDialog = new ConfirmDialog(this);
        cacheDialog.hideTitle();

        // 注册导航栏组件单击事件处理器
        backButton.setOnClickListener(new SettingBackClickListener(this));
        // 开启或关闭消息推送
        pushCheckBox.setOnCheckedChangeListener(new PushSwitchListener(this));
        // 清除缓存布局
        clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this));
        // 用户确认清除缓存
        cacheDialog.setDialogListener(new ClearCacheConfirmListener(this));

        // 查询消息推送设置
        loadTask = new QueryPushSettingTask(this);
        loadTask.execute();
    }

    /**
     * Each task is cancelled only while RUNNING; pending or finished ones are left as they are.
     */
    @Override
    protected void onDestroy() {
        // 取消查询消息推送设置任务
        if (loadTask != null && loadTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // 取消更改消息推送设置任务
        if (pushSetTask != null && pushSetTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            pushSetTask.cancel(true);
        }
        // 取消查询及清除应用缓存任务
        if (clearCacheTask != null && clearCacheTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            clearCacheTask.cancel(true);
        }
        super.onDestroy();
    }

}
