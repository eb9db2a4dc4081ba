/*
 * Shows a paged list of notices of the type named by the launching intent. loadNotices is where
 * this class starts loads: it sets pageIndex (reset to 1 or advanced by one), cancels a running
 * task and starts a new NoticeListLoadTask with the next-page flag. onCreate and a successful
 * child result (request 1) both call it with false, and the refresh listener is given this
 * activity. onDestroy cancels a running load.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

// 通告列表页
public class NoticeListSmActivity extends Activity {

    // 当前登录用户Id（用户令牌）
    String userToken;

    // 传递数据
    String noticeType;  // 通告类型

    // 界面布局组件实例
    LayoutInflater inflater;    // XML布局组件实例化类

    // 导航栏组件
    // 左侧导航区
    private ImageButton backButton;     // 返回按钮

    // 数据区组件
    RefreshListView listView;    // 公告或审批通告列表

    // 数据区变量
    List notices;               // 通告消息列表
    NoticeListAdapter adapter;  // 通告列表数据适配器

    // 异步任务
    private NoticeListLoadTask loadTask;   // 加载公告或审批通告列表数据任务

    // 分页变量
    int pageIndex = 1;      // 当前页
    /**
     * Starts at 1 like pageIndex; loadNotices never compares against it, so a next-page call
     * advances pageIndex regardless.
     */
    int pageCount = 1;       // 总页数

    /**
     * pageIndex changes before the task starts and is not restored here if the load is cancelled
     * or fails. Example: on page 3, loadNotices(true) makes it 4 and passes {true};
     * loadNotices(false) makes it 1 and passes {false}.
     */
    final void loadNotices(boolean isNext){
        // 判断是否加载下页数据
        if (isNext) {
            // 加载下页数据
            pageIndex++;
        } else {
            // 加载第1页数据
            pageIndex = 1;
        }

        // 启动加载公告或审批通告列表数据任务
        if (loadTask != null && loadTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new NoticeListLoadTask(this, (byte) 0);
        // The flag reaches the task as its parameter array, so the task can tell a next-page load
        // from a first-page reload.
        loadTask.execute(new Boolean[]{isNext});
    }

    /**
     * A change made in a child page is passed up: setting RESULT_OK first means the page that
     * opened this list also hears of it when this one closes, and the list restarts from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回结果成功时，重新加载通告列表
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 设置当前页执行结果
            setResult(Activity.RESULT_OK);
            // 启动加载公告或审批通告列表数据任务
            loadNotices(false);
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

        setContentView(R.layout.activity_sm_notice_list);

        // 获取当前登录用户Id
        userToken = LoginPrefs.getLoginUserId(this);

        // 获取跳转到当前页传递的数据
        Intent intent = getIntent();
        // This extra must be present, because equals on a null type below throws.
        noticeType = intent.getStringExtra("extra_notice_type");

        inflater = LayoutInflater.from(this);

        // 获取导航栏组件
        backButton = (ImageButton) findViewById(R.id.btn_back);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        // 标题文本框
        if (noticeType.equals("1")) {
            titleText.setText(R.string.sm_notice_list_title_announcement);
        } else if (noticeType.equals("2")) {
            titleText.setText(R.string.sm_notice_list_title_audit);
        }

        // 获取数据区组件
        listView = (RefreshListView) findViewById(R.id.rv_info);
        listView.hideFooter();

        // 创建公告或审批通告列表数据适配器
        notices = new ArrayList();
        adapter = new NoticeListAdapter(this, notices);
        listView.setAdapter(adapter);
        // 注册错误提示及空数据提示视图
        View emptyView = inflater.inflate(R.layout.refresh_listview_emptyview, null,
            false);
        listView.setEmptyView(emptyView);

        // 注册导航栏组件单击事件处理器
        // 返回按钮单击事件
        backButton.setOnClickListener(new NoticeListBackClickListener(this));

        // 注册列表下拉刷新事件处理器
        listView.setOnRefreshListener(new NoticeListRefreshListener(this));
        // 注册列表项单击事件处理器
        listView.setOnItemClickListener(new NoticeListItemClickListener(this));

        // 启动加载公告或审批通告列表数据任务
        loadNotices(false);
    }

    @Override
    protected void onDestroy() {
        // 取消加载公告或审批通告列表数据任务
        if (loadTask != null && loadTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

}
