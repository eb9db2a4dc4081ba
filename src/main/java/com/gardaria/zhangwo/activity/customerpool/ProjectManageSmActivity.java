/*
 * Shows the currently selected project's details, a drop-down list for switching projects, and a
 * dialog for adding a project by code. The title text and arrow toggle the list panel, and the
 * back key and back button collapse it. The add button collapses it before opening the input
 * dialog. onCreate builds the views, caps the title width and starts LoadProjectDetailTask. The
 * list, select and add tasks are package-private fields, reachable by the listeners given this
 * activity, and onDestroy cancels whichever of the four are running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.gardaria.zhangwo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.InputDialog;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

// 项目管理主页
public class ProjectManageSmActivity extends Activity implements View.OnClickListener {

    // 当前登录用户信息
    String userToken;   // 当前登录用户Id（用户令牌）
    String selectedProjectId;    // 点击选择的项目Id

    String projectId;       // 当前选择的项目Id
    String projectCode;     // 输入的项目代码

    // 通用组件
    LayoutInflater inflater;                // XML布局组件实例化类

    // 导航栏组件
    private ImageButton backButton;         // 返回按钮
    TextView titleText;                 // 页面主标题文本框
    /**
     * Its drawable mirrors the panel: arrow up while the list is shown, down while it is hidden.
     * Every path here that changes the panel sets both.
     */
    ImageView arrowImage;               // 向下展开箭头图标
    private ImageButton addButton;          // 新增按钮

    // 数据区组件
    TextView projectNameText;          // 项目名称文本框
    TextView projectAreaText;          // 项目所属区域文本框
    TextView openTimeText;             // 项目开始日期文本框
    TextView managerText;              // 项目负责人文本框
    TextView proportionText;           // 转化比例文本框
    TextView descText;                 // 项目描述文本框

    // 展开项目名称列表
    LinearLayout projectLayout;             // 项目名称列表布局
    private ListView projectListView;       // 项目名称列表
    ProjectListAdapter adapter;          // 项目名称列表适配器

    // 数据区变量
    List projects;                     // 项目名称列表

    // 提示对话框
    ProgressDialog loadingDialog;   // 加载进度等待框
    InputDialog addProjectDialog;         // 输入项目代码框
    MessageDialog messageDialog;   // 消息提示框

    // 异步任务
    LoadProjectDetailTask loadTask;  // 加载全部项目列表及当前选择的项目详细信息
    LoadProjectListTask loadListTask;          // 加载项目名称列表
    SelectProjectTask selectTask;          // 保存当前选择的项目
    AddProjectTask addProjectTask;                // 新增项目

    /**
     * With the list open, back only collapses it and flips the arrow down; the page leaves only
     * when the list is already closed.
     */
    @Override
    public void onBackPressed() {
        if (projectLayout.getVisibility() == View.VISIBLE) {
            arrowImage.setImageResource(R.drawable.ic_sm_project_manage_arrow_down);
            projectLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    // 在项目管理页发生单击事件
    @Override
    public void onClick(View view){
        // 分配单击事件处理到具体组件
        switch (view.getId()) {
            // 返回按钮单击事件，关闭项目切换列表
            case R.id.btn_back:
                // Collapsing first makes the onBackPressed call below fall through to leaving, so
                // the toolbar button always exits, even with the list open, unlike the system back
                // key.
                arrowImage.setImageResource(R.drawable.ic_sm_project_manage_arrow_down);
                projectLayout.setVisibility(View.GONE);
                onBackPressed();
                break;
            // 页面主标题文本框单击事件，显示或关闭项目切换列表
            case R.id.txt_title:
                // The toggle works only while the arrow is visible; with the arrow hidden, tapping
                // the title does nothing.
                if (arrowImage.getVisibility() == View.VISIBLE) {
                    if (projectLayout.getVisibility() != View.VISIBLE) {
                        arrowImage.setImageResource(R.drawable.ic_sm_project_manage_arrow_up);
                        projectLayout.setVisibility(View.VISIBLE);
                    } else {
                        arrowImage.setImageResource(R.drawable.ic_sm_project_manage_arrow_down);
                        projectLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.img_arrow:
                // Reuses the title's toggle, including its arrow-visibility check.
                titleText.performClick();
                break;
            // 空白区域单击事件，关闭项目切换列表
            case R.id.ly_project:
            // 新增项目按钮单击事件，弹出输入项目代码框
            case R.id.btn_add:
                // 关闭项目切换列表
                arrowImage.setImageResource(R.drawable.ic_sm_project_manage_arrow_down);
                projectLayout.setVisibility(View.GONE);
                // The panel background and the add button share the collapse above; only the add
                // button then clears the last input and shows the dialog.
                if (view.getId() == R.id.btn_add) {
                    // 显示输入项目代码框
                    addProjectDialog.setInputText("");
                    addProjectDialog.show();
                }
                break;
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

        setContentView(R.layout.activity_sm_project_manage);

        // 获取界面布局组件
        // 导航栏组件
        backButton = (ImageButton) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.txt_title);
        // 限制页面主标题文本框的最大显示宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Each of the button width, arrow width and minimum margin is taken twice, once per side.
        // For example, a width of 1080 px with 144 px buttons, 48 px arrows and 24 px margins
        // gives 1080 - 288 - 96 - 48 = 648 px.
        int maxTitleWidth = metric.widthPixels -
            getResources().getDimensionPixelSize(R.dimen.titlebar_button_width) * 2 -
            getResources().getDimensionPixelSize(
                R.dimen.sm_project_manage_arrow_width) * 2 -
            getResources().getDimensionPixelSize(R.dimen.activity_margin_min) * 2;
        titleText.setMaxWidth(maxTitleWidth);
        arrowImage = (ImageView) findViewById(R.id.img_arrow);
        addButton = (ImageButton) findViewById(R.id.btn_add);

        // 数据展示区组件
        projectNameText = (TextView) findViewById(R.id.txt_project_name);
        projectAreaText = (TextView) findViewById(R.id.txt_project_area);
        openTimeText = (TextView) findViewById(R.id.txt_open_time);
        managerText = (TextView) findViewById(R.id.txt_project_manager);
        proportionText = (TextView) findViewById(R.id.txt_project_proportion);
        descText = (TextView) findViewById(R.id.txt_project_desc);

        // 项目名称列表
        projectLayout = (LinearLayout) findViewById(R.id.ly_project);
        projectListView = (ListView) findViewById(R.id.lv_project);
        // 滑动性能优化
        projectListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // 创建项目名称列表适配器
        projects = new ArrayList();
        adapter = new ProjectListAdapter(this, projects);
        projectListView.setAdapter(adapter);

        inflater = LayoutInflater.from(this);

        // 获取当前登录用户Id
        userToken = LoginPrefs.getLoginUserId(this);

        // 创建输入项目代码框
        addProjectDialog = new InputDialog(this);
        addProjectDialog.setHint(R.string.sm_project_manage_project_code_hint);
        // 创建消息提示框
        messageDialog = new MessageDialog(this);
        messageDialog.hideCancelButton();
        loadingDialog = ProgressDialog.create(this); // 创建加载进度等待框

        // 注册导航栏组件事件处理器
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Dialog confirmation goes to ProjectCodeInputListener, which receives this activity.
        addProjectDialog.setDialogListener(new ProjectCodeInputListener(this));
        projectLayout.setOnClickListener(this);
        // Row taps go to ProjectItemClickListener, separate from the onClick switch that serves
        // the buttons and the panel.
        projectListView.setOnItemClickListener(new ProjectItemClickListener(this));

        // 启动加载数据任务
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadProjectDetailTask(this, (byte) 0);
        // true is passed as the task's single parameter to doInBackground.
        loadTask.execute(true);
    }

    /**
     * All four task fields are checked, since any of them may still be running when the page
     * closes.
     */
    @Override
    protected void onDestroy() {
        // 取消加载数据任务
        if (loadTask != null&& loadTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // 取消更新项目名称列表任务
        if (loadListTask != null && loadListTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            loadListTask.cancel(true);
        }
        // 取消当前选择的项目保存任务
        if (selectTask != null && selectTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            selectTask.cancel(true);
        }
        // 取消新增项目任务
        if (addProjectTask != null && addProjectTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            addProjectTask.cancel(true);
        }
        super.onDestroy();
    }

}
