/*
 * Shows the detail of one announcement or approval notice. onCreate reads the notice type and id
 * from the launching intent and titles the page by type. It then looks up the detail views and
 * starts a NoticeInfoLoadTask that receives this activity, so the task can reach noticeId,
 * userToken and the package-private views. onDestroy cancels that task if it is still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.LoginPrefs;

// 通告详情页
public class NoticeInfoSmActivity extends Activity {

    // 当前登录用户Id（用户令牌）
    String userToken;

    // 传递数据
    String noticeId;    // 公告或审批通知消息Id

    // 导航栏组件
    // 左侧导航区
    private ImageButton backButton;     // 返回按钮

    // 数据区组件
    TextView noticeTitleText;   // 公告或审批通告标题文本框
    /**
     * The detail views are package-private so that helpers handed this activity can set them.
     */
    ImageView noticeTagImage;   // 公告或审批通告图标
    TextView publisherText;     // 发布人文本框
    TextView timeText;          // 发布时间文本框
    TextView readUserText;      // 已读人员文本框
    TextView contentText;       // 公告或审批通告内容文本框

    // 异步任务
    private NoticeInfoLoadTask loadTask;   // 加载公告或审批通告详细数据任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 状态栏与应用标题栏融合
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_sm_notice_info);

        // 获取当前登录用户Id
        userToken = LoginPrefs.getLoginUserId(this);

        // 获取跳转到当前页传递的数据
        Intent intent = getIntent();
        // This value is compared below with equals, so a missing extra (null) throws
        // NullPointerException; a value other than "1" or "2" keeps whatever title the layout
        // sets.
        String noticeType = intent.getStringExtra("extra_notice_type");
        noticeId = intent.getStringExtra("extra_notice_id");

        // 获取导航栏组件
        backButton = (ImageButton) findViewById(R.id.btn_back);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        // 标题文本框
        if (noticeType.equals("1")) {
            titleText.setText(R.string.sm_notice_info_title_announcement);
        } else if (noticeType.equals("2")) {
            titleText.setText(R.string.sm_notice_info_title_audit);
        }

        // 获取数据区组件
        noticeTitleText = (TextView) findViewById(R.id.txt_notice_title);
        noticeTagImage = (ImageView) findViewById(R.id.img_notice_tag);
        publisherText = (TextView) findViewById(R.id.txt_notice_user);
        timeText = (TextView) findViewById(R.id.txt_notice_time);
        readUserText = (TextView) findViewById(R.id.txt_read_user);
        contentText = (TextView) findViewById(R.id.txt_notice_content);

        // 注册导航栏组件单击事件处理器
        // 返回按钮单击事件
        backButton.setOnClickListener(new NoticeInfoBackClickListener(this));

        // 启动加载公告或审批通告详细数据任务
        loadTask = new NoticeInfoLoadTask(this, (byte) 0);
        // Started only after every view field above is assigned, so they are set before the task
        // can use them.
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // 取消加载公告或审批通告详细数据任务
        if (loadTask != null && loadTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            // Cancelled with interrupt so the task does not keep working for a closed page.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

}
