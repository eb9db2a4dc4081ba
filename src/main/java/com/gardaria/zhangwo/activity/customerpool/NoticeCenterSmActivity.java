/*
 * Shows a pull-to-refresh list of notice categories for the logged-in user. onCreate wires one
 * adapter to the notices list, hands this activity to the back, refresh and item-click listeners
 * and to a NoticeCenterLoadTask, then starts that task. The package-private fields (userToken,
 * notices, adapter, noticeListView) are what those helpers can reach through the activity. A
 * result with request code 1 and RESULT_OK restarts the load, and onDestroy cancels a load that is
 * still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

// 通告中心页
public class NoticeCenterSmActivity extends Activity {

    // 当前登录用户Id（用户令牌）
    String userToken;

    // 界面布局组件实例
    LayoutInflater inflater;    // XML布局组件实例化类

    // 导航栏组件
    // 左侧导航区
    private ImageButton backButton;     // 返回按钮

    // 数据区组件
    RefreshListView noticeListView;    // 通告信息列表

    // 数据区变量
    List notices;                       // 通告消息列表
    /**
     * Built over the same list object that is stored in notices, so both fields refer to one data
     * set.
     */
    NoticeCenterTypeAdapter adapter;   // 通告列表数据适配器

    // 异步任务
    NoticeCenterLoadTask loadTask;   // 加载通告数据任务

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回结果成功时，重新加载通告列表
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 停止加载通告数据任务
            if (loadTask != null && loadTask.getStatus() == 
                    AsyncTask.Status.RUNNING) {
                // cancel(true) may interrupt the worker thread; the RUNNING check leaves pending
                // or finished tasks alone.
                loadTask.cancel(true);
            }
            // An AsyncTask instance can run only once, so every reload needs a fresh task object.
            loadTask = new NoticeCenterLoadTask(this, (byte) 0);
            loadTask.execute();
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 状态栏与应用标题栏融合
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_sm_notice_center);

        // 获取当前登录用户Id
        userToken = LoginPrefs.getLoginUserId(this);

        inflater = LayoutInflater.from(this);

        // 获取导航栏组件
        backButton = (ImageButton) findViewById(R.id.btn_back);

        // 获取数据区组件
        noticeListView = (RefreshListView) findViewById(R.id.rv_type);

        // 创建通告列表数据适配器
        notices = new ArrayList();
        adapter = new NoticeCenterTypeAdapter(this, notices);
        noticeListView.setAdapter(adapter);

        // 注册导航栏组件单击事件处理器
        // 返回按钮单击事件
        backButton.setOnClickListener(new NoticeCenterBackClickListener(this));

        // 注册列表下拉刷新事件处理器
        noticeListView.setOnRefreshListener(new NoticeCenterRefreshListener(this));
        // 注册列表项单击事件处理器
        noticeListView.setOnItemClickListener(new NoticeCenterItemClickListener(this));

        // 启动加载通告数据任务
        loadTask = new NoticeCenterLoadTask(this, (byte) 0);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // 取消加载通告数据任务
        if (loadTask != null && loadTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            // Stopping the load before teardown keeps a task that holds this activity from running
            // on after the page is gone.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
    
}
