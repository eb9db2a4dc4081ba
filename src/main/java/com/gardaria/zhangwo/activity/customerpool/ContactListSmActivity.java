/*
 * Lists the contacts of one group in a layout chosen by the "extra_group_type" intent extra. "1"
 * shows phone contacts in a pinned-header list with a section index and an import button, and
 * loads them only once READ_CONTACTS is granted; "2" loads contacts into the refresh list with
 * ContactLoadTask; "3" does the same with pull refresh off and an edit button shown. checkedStates
 * runs parallel to contacts by position and drives import, move and delete: checked rows are
 * copied to selectedContacts for the group-select dialog, or their ids to deleteIds for
 * ContactDeleteTask. Calls and SMS go through runtime permission requests with codes 1 and 2, and
 * the phone number waits in a field until the answer arrives.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.Contact;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.GroupListAdapter;
import com.gardaria.zhangwo.widget.GroupSelectDialog;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.PinnedHeaderListView;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.RefreshListView;
import com.gardaria.zhangwo.widget.SectionIndexer;
import com.gardaria.zhangwo.widget.SectionIndexerView;

import java.util.ArrayList;
import java.util.List;

public class ContactListSmActivity extends Activity implements View.OnClickListener {

    // 布局装载对象
    LayoutInflater layoutInflater;
    // 输入法管理器
    InputMethodManager inputMethodManager;
    // 通讯录分组类型
    private String groupType;
    // 通讯录分组列表
    private ArrayList contactGroup;
    // 通讯录分组id
    String groupId;
    // 登录用户id
    String userId;
    // 导入按钮
    private Button importButton;
    // 返回按钮
    private ImageButton backButton;
    // 编辑按钮
    Button editButton;
    // 搜索布局
    private LinearLayout searchLayout;
    // 搜索下拉列表文本
    private TextView searchTextView;
    // 搜索文本框
    EditText searchEditText;
    // 联系人列表控件
    private RefreshListView contactListView;
    // 列表空布局
    private View emptyView;
    // 联系人列表控件—手机联系人
    PinnedHeaderListView pinnedListView;
    // 联系人列表数据源
    List contacts;
    // 联系人列表适配器
    ContactListAdapter contactAdapter;
    // 联系人查询字段
    String[] contactProjection = new String[] {
            ContactsContract.Contacts.DISPLAY_NAME,            //联系人显示名称
            ContactsContract.CommonDataKinds.Phone.NUMBER,     //电话号码
            "sort_key"                                         //排序字段
    };
    // 联系人索引实现类
    SectionIndexer sectionIndexer;
    // 联系人索引控件
    SectionIndexerView sectionIndexerView;
    // 联系人索引
    String[] sectionLabels;
    // 加载通讯录列表数据任务
    ContactLoadTask loadContactsTask;
    // 读取联系人任务
    private LoadPhoneContactsTask readContactsTask;
    // 编辑布局
    private LinearLayout editLayout;
    // 编辑已选联系人数
    TextView checkedCountText;
    // 编辑状态复选框数据源
    boolean[] checkedStates;
    // 移动按钮
    private Button moveButton;
    // 删除按钮
    private Button deleteButton;
    // 分组选择对话框
    GroupSelectDialog moveDialog;
    // 搜索关键字
    String searchKeyword = "";
    // 判断是否编辑状态，编辑模式下，点击列表项CheckBox为多选，按钮状态为取消
    boolean editMode = false;
    // 已选中联系人数量
    int checkedCount = 0;
    // 选中联系人数据源
    List selectedContacts = new ArrayList();
    // 删除联系人ID源
    List deleteIds = new ArrayList();
    // 选中分组ID源
    List moveGroupIds;
    // 删除联系人任务
    private ContactDeleteTask deleteContactsTask;
    // 提示信息1按钮对话框
    MessageDialog toastDialog;
    // 提示信息2按钮对话框
    MessageDialog confirmDialog;
    // 临时保存列表
    List tempList;
    // 加载对话框
    ProgressDialog loadingDialog;
    // 移动分组任务
    MoveContactsTask moveContactsTask;
    // 点击拨号时的电话号
    private String callNumber;
    // 点击发短信时的电话号
    private String smsNumber;

    /**
     * groupType must be present in the intent, because a switch on a null String throws
     * NullPointerException; a value other than "1", "2" or "3" leaves the page with no load task
     * started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改状态栏背景图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //加载页面
        setContentView(R.layout.activity_sm_contact_list);
        userId = LoginPrefs.getLoginUserId(this); //获取登录用户id
        //获取数据
        Intent intent = getIntent();
        //分组列表
        contactGroup = intent.getParcelableArrayListExtra("extra_contact_group");
        //分组类型
        groupType = intent.getStringExtra("extra_group_type");
        //分组id
        groupId = intent.getStringExtra("extra_group_id");
        //分组名称
        String groupName = intent.getStringExtra("extra_group_name");
        //获取输入法管理器
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //布局加载器
        layoutInflater = LayoutInflater.from(this);
        backButton = (ImageButton) findViewById(R.id.btn_back); //返回按钮
        TextView txtTitle = (TextView) findViewById(R.id.txt_title); //布局标题
        txtTitle.setText(groupName);
        importButton = (Button) findViewById(R.id.btn_import); //导入按钮
        editButton = (Button) findViewById(R.id.btn_edit); //编辑按钮
        searchLayout = (LinearLayout) findViewById(R.id.ly_search); //下拉框布局
        searchTextView = (TextView) findViewById(R.id.txt_search); //下拉框
        searchEditText = (EditText) findViewById(R.id.edt_search); //搜索联系人
        contactListView = (RefreshListView) findViewById(R.id.rv_contact); //普通联系人列表控件
        // Inflated without a parent; modes 2 and 3 attach it to the list with setEmptyView, while
        // its click listener is set in every mode.
        emptyView = layoutInflater.inflate(R.layout.refresh_listview_emptyview, null, false); //列表空布局
        pinnedListView = (PinnedHeaderListView) findViewById(R.id.rv_phone_contact); //手机联系人列表控件
        contacts = new ArrayList(); //联系人列表
        contactAdapter = new ContactListAdapter(this, contacts); //适配器
        contactListView.setAdapter(contactAdapter);
        sectionIndexerView = (SectionIndexerView) findViewById(R.id.sectionIndexerView);
        editLayout = (LinearLayout) findViewById(R.id.ly_edit); //编辑布局
        checkedCountText = (TextView) findViewById(R.id.txt_checked_count); //已选文本
        moveButton = (Button) findViewById(R.id.btn_move); //移动按钮
        deleteButton = (Button) findViewById(R.id.btn_delete); //删除按钮
        moveDialog = new GroupSelectDialog(this); //分组选择对话框
        loadingDialog = ProgressDialog.create(this); //等待对话框
        toastDialog = new MessageDialog(this);
        toastDialog.hideCancelButton();
        confirmDialog = new MessageDialog(this);
        //添加事件
        backButton.setOnClickListener(this);
        importButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // Search text changes, touches on the list and section index taps go to listener objects
        // built around this activity rather than to onClick.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        contactListView.setOnTouchListener(new SearchTouchListener(this));
        emptyView.setOnClickListener(this);
        sectionIndexerView.setOnItemClickListener(new SectionIndexListener(this));
        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        moveDialog.setDialogListener(new MoveGroupDialogListener(this));
        switch (groupType) {
            case "1": //手机联系人的分组，请求手机联系人权限，加载联系人数据
                importButton.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                contactListView.setVisibility(View.GONE);
                pinnedListView.setVisibility(View.VISIBLE);
                sectionIndexerView.setVisibility(View.VISIBLE);
                //判断是否已授予
                int hasReadContactsPermission = ContextCompat.checkSelfPermission(ContactListSmActivity.this, Manifest.permission.READ_CONTACTS);
                if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(ContactListSmActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                } else {
                    //加载数据
                    readContactsTask = new LoadPhoneContactsTask(this, (byte)0);
                    readContactsTask.execute();
                }
                break;
            case "2": //加载联系人数据
                importButton.setVisibility(View.GONE);
                // The adapter built above is replaced by a new one over the same contacts list and
                // set on the list again.
                contactAdapter = new ContactListAdapter(this, contacts);
                contactListView.setAdapter(contactAdapter);
                contactListView.setEmptyView(emptyView);
                //加载列表数据
                loadContactsTask = new ContactLoadTask(this, (byte)0);
                loadContactsTask.execute();
                break;
            case "3": //可编辑，关闭下拉刷新，加载联系人数据
                importButton.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                contactAdapter = new ContactListAdapter(this, contacts);
                contactListView.setAdapter(contactAdapter);
                contactListView.setEmptyView(emptyView);
                contactListView.setHeaderRefresh(false);
                //加载列表数据
                loadContactsTask = new ContactLoadTask(this, (byte)0);
                loadContactsTask.execute();
                break;
        }
    }

    // 按复选框状态重新统计已选中联系人数量
    static void updateCheckedCount(ContactListSmActivity activity) {
        // Counts the true entries, so {true, false, true} gives 2; checkedStates must be non-null
        // or the loop throws NullPointerException.
        activity.checkedCount = 0;
        for (int i = 0; i < activity.checkedStates.length; i++) {
            if (activity.checkedStates[i]) {
                activity.checkedCount++;
            }
        }
    }

    /**
     * Each of the four task fields is cancelled only while running; fields still null because that
     * task never started are skipped.
     */
    @Override
    protected void onDestroy() {
        //断开异步任务
        if (readContactsTask != null && readContactsTask.getStatus() == AsyncTask.Status.RUNNING) {
            readContactsTask.cancel(true);
        }
        if (loadContactsTask != null && loadContactsTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadContactsTask.cancel(true);
        }
        if (deleteContactsTask != null && deleteContactsTask.getStatus() == AsyncTask.Status.RUNNING) {
            deleteContactsTask.cancel(true);
        }
        if (moveContactsTask != null && moveContactsTask.getStatus() == AsyncTask.Status.RUNNING) {
            moveContactsTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers empty arrays: nothing was granted or refused.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first entry is read, since every request this activity makes names exactly one
        // permission.
        if (requestCode == 0) { //读取联系人
            // On refusal, shouldShowRequestPermissionRationale returning false means the user
            // chose not to be asked again, so only then is the settings prompt shown; an ordinary
            // refusal shows nothing.
            if (permissions[0].equals(Manifest.permission.READ_CONTACTS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取读取联系人权限，加载联系人数据
                readContactsTask = new LoadPhoneContactsTask(this, (byte)0);
                readContactsTask.execute();
            } else {
                //权限申请被用户拒绝
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ContactListSmActivity.this, Manifest.permission.READ_CONTACTS)) {
                    //用户选择了以后不再提示，提示用户去到应用管理器手动更改
                    toastDialog.setMessage(R.string.app_permission_read_contacts_denied_prompt);
                    toastDialog.show();
                }
            }

        } else if (requestCode == 1) { //电话
            // callNumber was stored in onClick before the request, so the call resumes with the
            // number the user tapped.
            if (permissions[0].equals(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拨打电话
                try {
                    // ACTION_CALL dials at once without the dialer's confirmation, which is why
                    // CALL_PHONE is required; Android throws SecurityException if it is started
                    // without that permission.
                    Uri uri = Uri.parse("tel:" + callNumber);
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                //权限申请被用户拒绝
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ContactListSmActivity.this, Manifest.permission.CALL_PHONE)) {
                    //用户选择了以后不再提示，提示用户去到应用管理器手动更改
                    toastDialog.setMessage(R.string.app_permission_call_phone_denied_prompt);
                    toastDialog.show();
                }
            }
        } else if (requestCode == 2) { //发短信
            // smsNumber was stored in onClick before the request; ACTION_SENDTO with an smsto: URI
            // opens a messaging app for that number, and any exception, such as no app handling
            // the intent, is only logged.
            if (permissions[0].equals(Manifest.permission.SEND_SMS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开发送短信
                try {
                    Uri uri = Uri.parse("smsto:" + smsNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //权限申请被用户拒绝
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ContactListSmActivity.this, Manifest.permission.SEND_SMS)) {
                    //用户选择了以后不再提示，提示用户去到应用管理器手动更改
                    toastDialog.setMessage(R.string.app_permission_send_sms_denied_prompt);
                    toastDialog.show();
                }
            }
        }
    }

    /**
     * One handler serves the toolbar buttons, the search bar, the empty view, the edit-mode
     * controls and the row widgets; the row call, SMS and checkbox views carry a phone number or a
     * row position in their tag.
     */
    @Override
    public void onClick(View v) {
        int i = 0;
        switch (v.getId()) {
            case R.id.btn_back: //返回按钮
                onBackPressed();
                break;
            case R.id.btn_import: //导入按钮
                //加载选中联系人集合
                selectedContacts.clear();
                // A null checkedStates selects nothing and leads to the empty-selection prompt;
                // otherwise checked positions map to contacts, so {true, false, true} copies
                // contacts 0 and 2.
                if (checkedStates != null) {
                    for (i = 0; i < checkedStates.length; i++) {
                        if (checkedStates[i]) {
                            selectedContacts.add(contacts.get(i));
                        }
                    }
                }
                if (selectedContacts.size() <= 0) {
                    toastDialog.setMessage(R.string.sm_contact_list_contact_move_empty_prompt);
                    toastDialog.show();
                } else {
                    //填充分组选择对话框数据
                    GroupSelectDialog dialog = moveDialog;
                    // contactGroup comes from the "extra_contact_group" extra and must be non-null
                    // here; the dialog's item list is created on first use and then refilled in
                    // place with every group.
                    List groups = contactGroup;
                    if (dialog.items == null) {
                        dialog.items = new ArrayList();
                    }
                    dialog.items.clear();
                    for (i = 0; i < groups.size(); i++) {
                        dialog.items.add(groups.get(i));
                    }
                    if (dialog.adapter == null) {
                        dialog.adapter = new GroupListAdapter(dialog);
                    }
                    // A fresh all-false array sized to the items, so 4 groups give 4 false entries
                    // and no group stays checked from an earlier opening; the adapter is created
                    // once and refreshed each time.
                    dialog.checkedStates = new boolean[dialog.items.size()];
                    dialog.adapter.notifyDataSetChanged();
                    //显示移动联系人分组对话框
                    moveDialog.show();
                }
                break;
            case R.id.img_call_phone: //拨号按钮
                // The number is kept in a field because the permission answer arrives later in
                // onRequestPermissionsResult, whose code 1 branch reads it there.
                callNumber = v.getTag().toString();
                int hasCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    //拨打电话
                    try {
                        Uri uri = Uri.parse("tel:" + callNumber);
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(intent);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.img_send_sms: //发短信按钮
                // Kept for the code 2 branch of onRequestPermissionsResult, in the same way as
                // callNumber.
                smsNumber = v.getTag().toString();
                int hasSendSmsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
                if (hasSendSmsPermission != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 2);
                } else {
                    //打开发送短信
                    try {
                        Uri uri = Uri.parse("smsto:" + smsNumber);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Replaces the static label with the search field, focuses it and asks for the soft
            // keyboard so typing can start at once.
            case R.id.ly_search: //搜索布局
                //隐藏下拉列表文本
                searchTextView.setVisibility(View.GONE);
                //显示搜索列表框
                searchEditText.setVisibility(View.VISIBLE);
                //搜索列表框获取焦点
                searchEditText.requestFocus();
                //弹出软键盘
                inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                break;
            // Taps on the empty view only hide the keyboard; getCurrentFocus() can be null, and
            // with no focused view there is no window token to pass.
            case R.id.ly_empty_view:
                //隐藏软键盘
                if (getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.btn_edit: //编辑按钮
                // Entering edit mode starts a new all-false array sized to the current contacts,
                // so 12 contacts give 12 entries and positions from an earlier session are
                // dropped; notifyDataSetChanged redraws the rows for the new mode.
                if (!editMode) {
                    editMode = true; //编辑模式
                    //初始化复选框
                    checkedStates = new boolean[contacts.size()];
                    //初始化复选数量
                    checkedCount = 0;
                    //设置已选中联系人数
                    checkedCountText.setText(String.format(getString(R.string.sm_contact_list_edit_checked_count_format), checkedCount));
                    editLayout.setVisibility(View.VISIBLE); //显示编辑布局
                    editButton.setText(getString(R.string.sm_contact_list_btn_cancel)); //显示取消按钮
                    //隐藏软键盘
                    if (getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    contactAdapter.notifyDataSetChanged();
                } else { //取消
                    // Leaving edit mode nulls checkedStates, so later checkbox clicks stop
                    // recording state and import finds nothing selected until a new array exists.
                    editMode = false; //普通模式
                    //释放复选框
                    checkedStates = null;
                    //初始化复选数量
                    checkedCount = 0;
                    checkedCountText.setText("");
                    editLayout.setVisibility(View.GONE); //隐藏编辑布局
                    editButton.setText(getString(R.string.sm_contact_list_btn_edit));
                    contactAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.checkbox: //编辑复选框
                boolean editChecked = ((CheckBox) v).isChecked();
                if (checkedStates != null) {
                    // The tag holds the row position as text: Integer.parseInt turns "3" into
                    // index 3 of checkedStates, which lines up with contacts.
                    checkedStates[Integer.parseInt(v.getTag().toString())] = editChecked;
                }
                // The count moves by one per click rather than being recounted with
                // updateCheckedCount, and only while the edit layout is visible; with 2 checked,
                // unchecking one gives 1.
                if (editLayout.getVisibility() == View.VISIBLE) {
                    //判断选中个数
                    if (editChecked) {
                        checkedCount++; //选中增加
                    } else {
                        checkedCount--; //取消选中减少
                    }
                    checkedCountText.setText(String.format(getString(R.string.sm_contact_list_edit_checked_count_format), checkedCount));
                }
                break;
            case R.id.btn_move: //移动联系人
                // Move reuses the import path through performClick, so building the selection, the
                // empty prompt and the group-select dialog are shared.
                importButton.performClick();
                break;
            case R.id.btn_delete: //删除联系人
                // checkedStates must be non-null here; the ids of checked rows are collected, so
                // {false, true, true} gives the ids of contacts 1 and 2.
                deleteIds.clear();
                for (i = 0; i < checkedStates.length; i++) {
                    if (checkedStates[i]) {
                        deleteIds.add(((Contact) contacts.get(i)).id);
                    }
                }
                if (deleteIds.size() <= 0) {
                    toastDialog.setMessage(R.string.sm_contact_list_contact_delete_empty_prompt);
                    toastDialog.show();
                } else {
                    // Runs only after the ids are collected: with editMode on, this click leaves
                    // edit mode and nulls checkedStates, while deleteIds keeps the selection for
                    // ContactDeleteTask.
                    editButton.performClick();
                    //删除联系人
                    if (deleteContactsTask != null && deleteContactsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        deleteContactsTask.cancel(true);
                    }
                    deleteContactsTask = new ContactDeleteTask(this, (byte)0);
                    deleteContactsTask.execute();
                }
                break;
        }

    }
}
