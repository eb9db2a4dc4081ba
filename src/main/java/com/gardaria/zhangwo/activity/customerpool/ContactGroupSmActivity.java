/*
 * Shows the logged-in user's contact groups in a swipe-refresh list and lets the user add or
 * delete groups. onCreate wires the list, its swipe menu, its item and refresh listeners and three
 * dialogs, then starts a GroupLoadTask; coming back from a page opened with request code 1 runs
 * that load again. The menu dialog and the add dialog both report to this activity, and onAction
 * tells them apart by action code: 2 starts a GroupDeleteTask and 3 starts a GroupAddTask. Each
 * kind of task lives in one field, so a running task is cancelled before its replacement starts,
 * and onDestroy cancels any that are still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.ConfirmDialog;
import com.gardaria.zhangwo.widget.InputDialog;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.OnDialogActionListener;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.SwipeRefreshListView;

import java.util.ArrayList;

//客户池通讯录分组页面
public class ContactGroupSmActivity extends Activity implements View.OnClickListener, OnDialogActionListener {

    private ImageButton btnBack; //返回按钮
    private ImageButton btnAdd; //添加按钮
    SwipeRefreshListView groupListView; //分组列表控件
    String userId; //登录用户id
    LayoutInflater layoutInflater; //布局装载器
    /**
     * Handed to the adapter in onCreate; projectGroups and personGroups are separate lists created
     * next to it.
     */
    ArrayList groups; //分组列表数据源
    ArrayList projectGroups; //项目分组列表
    ArrayList personGroups; //个人分组列表
    ContactGroupAdapter adapter; //分组列表数据适配器
    ConfirmDialog menuDialog; //菜单对话框
    MessageDialog messageDialog; //提示对话框
    private InputDialog addDialog; //新增对话框
    ProgressDialog loadingDialog; //等待对话框
    /**
     * The load, delete and add tasks are kept in fields so they can be cancelled when replaced or
     * when the activity is destroyed.
     */
    GroupLoadTask loadTask; //加载任务
    private GroupDeleteTask deleteTask; //分组删除任务
    private GroupAddTask addTask; //新增分组任务
    String tempName;
    String selectedGroupId; //选中的分组id
    /**
     * Set from the add dialog's trimmed input before GroupAddTask is built; the task is
     * constructed with only the activity.
     */
    String inputName; //输入的分组名称

    /**
     * userId is read from login preferences, and every view, dialog and listener is in place,
     * before the first GroupLoadTask runs at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改状态栏背景图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // The translucent status bar is applied only from KitKat on; earlier versions keep the
            // default bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //加载页面
        setContentView(R.layout.activity_sm_contact_group);
        userId = LoginPrefs.getLoginUserId(this); //获取登录用户id
        layoutInflater = LayoutInflater.from(this);
        //绑定页面控件
        btnBack = (ImageButton) findViewById(R.id.btn_back);
        btnAdd = (ImageButton) findViewById(R.id.btn_add);
        groupListView = (SwipeRefreshListView) findViewById(R.id.rv_group);
        //初始化数据源
        groups = new ArrayList();
        projectGroups = new ArrayList();
        personGroups = new ArrayList();
        //初始化列表
        adapter = new ContactGroupAdapter(this, groups);
        groupListView.setAdapter(adapter);
        ContactGroupSwipeMenuCreator swipeMenuCreator = new ContactGroupSwipeMenuCreator(this);
        groupListView.setMenuCreator(swipeMenuCreator);
        menuDialog = new ConfirmDialog(this);
        menuDialog.hideTitle();
        messageDialog = new MessageDialog(this);
        addDialog = new InputDialog(this);
        addDialog.setTitle(R.string.sm_contact_group_input_dialog_title);
        addDialog.setHint(R.string.sm_contact_group_input_dialog_input_hint);
        loadingDialog = ProgressDialog.create(this);
        //初始化布局事件
        btnBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        groupListView.setOnMenuItemClickListener(new ContactGroupItemLongClickListener(this));
        groupListView.setOnRefreshListener(new ContactGroupRefreshListener(this));
        groupListView.setOnItemClickListener(new ContactGroupItemClickListener(this));
        // Both dialogs call onAction on this activity, which separates them by action code rather
        // than by which dialog fired.
        menuDialog.setDialogListener(this);
        addDialog.setDialogListener(this);
        //加载数据
        loadTask = new GroupLoadTask(this, (byte)0);
        loadTask.execute();
    }

    /**
     * Only tasks in RUNNING state are cancelled, with interruption allowed; a null field means
     * that kind of task was never started.
     */
    @Override
    protected void onDestroy() {
        //断开接口连接
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        if (deleteTask != null && deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
            deleteTask.cancel(true);
        }
        if (addTask != null && addTask.getStatus() == AsyncTask.Status.RUNNING) {
            addTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: //返回按钮
                onBackPressed();
                break;
            case R.id.btn_add: //新增按钮
                // Clearing first means a reopened dialog never shows the name typed the last time.
                addDialog.setInputText(""); //清空上次输入文字
                addDialog.show();
                break;
        }
    }

    /**
     * Reloads for request code 1 whatever the result code, so even a cancelled return refreshes
     * the list; a running load is cancelled first, and AsyncTask then skips its onPostExecute in
     * favour of the new load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回页面刷新列表
        if (requestCode == 1) {
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            loadTask = new GroupLoadTask(this, (byte)0);
            loadTask.execute();
        }
    }

    /**
     * Returns true for every action code, including codes other than 2 and 3, which do nothing
     * here.
     */
    @Override
    public boolean onAction(Dialog dialog, int action, String input) {
        if (action == 2) {
            if (deleteTask != null && deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
                deleteTask.cancel(true);
            }
            deleteTask = new GroupDeleteTask(this);
            deleteTask.execute();
        } else if (action == 3) { //新增对话框
            // Trimming first turns input made only of spaces, such as "   ", into "" of length 0,
            // which shows the empty-name message instead of starting an add.
            inputName = input.trim();
            if (inputName.length() <= 0) { //输入为空
                messageDialog.setMessage(R.string.sm_contact_group_input_dialog_input_empty_prompt);
                messageDialog.show();
            } else {
                //新增分组
                if (addTask != null && addTask.getStatus() == AsyncTask.Status.RUNNING) {
                    addTask.cancel(true);
                }
                addTask = new GroupAddTask(this);
                addTask.execute();
            }
        }
        return true;
    }
}
