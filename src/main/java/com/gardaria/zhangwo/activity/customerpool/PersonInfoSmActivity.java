/*
 * Lets the logged-in user view their profile, change avatar, sex and email, or open the password
 * page. The avatar flow runs through request codes: a gallery pick with crop (0) goes straight to
 * upload, while a camera capture (1) is followed by a crop (2) that overwrites the same file
 * before upload. A camera permission request, also numbered 0 but delivered to a different
 * callback, resumes capture when granted. photoFile is the state shared across these steps and is
 * reassigned before each new pick or capture. Sex changes start an update task only when the
 * picked value differs from originalSex, and onDestroy cancels both running tasks.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.UserInfoResponse;
import com.gardaria.zhangwo.util.DirUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.HeadPickDialog;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.OnDialogActionListener;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.RoundImageView;
import com.gardaria.zhangwo.widget.SexPickDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

// 个人信息查看页
public class PersonInfoSmActivity extends Activity implements View.OnClickListener,
        OnDialogActionListener {

    // 当前登录用户对象
    UserInfoResponse userInfo;

    // 界面布局组件实例
    // 导航栏组件
    // 左侧导航区
    private ImageButton backButton;             // 返回按钮
    
    // 数据区组件
    private LinearLayout avatarLayout;          // 头像布局
    /**
     * Package-private, like sexText and loadingDialog, so the update tasks given this activity can
     * reach it.
     */
    RoundImageView avatarImage;                // 头像图标
    private LinearLayout sexLayout;             // 性别布局
    TextView sexText;                       // 性别文本框
    private LinearLayout emailLayout;           // 电子邮箱布局
    private TextView emailText;             // 电子邮箱文本框
    private LinearLayout passwordLayout;        // 修改密码布局

    // 对话框变量
    private HeadPickDialog avatarDialog;        // 头像获取方式选择框
    private SexPickDialog sexDialog;            // 性别选择框
    /**
     * Created in onCreate but never shown by this class itself; the upload tasks receive the
     * activity and can use it.
     */
    ProgressDialog loadingDialog;       // 信息上传中对话框
    /**
     * Used in this class only for the camera-denied prompt.
     */
    private MessageDialog messageDialog;       // 消息提示框

    // 头像图片文件
    File photoFile;

    // 异步任务
    private UpdateHeadImageTask avatarUploadTask;    // 更新用户头像任务
    /**
     * Each task field keeps the latest instance, so a new request can cancel the previous one if
     * it is still running.
     */
    private UpdateSexTask sexUpdateTask;                // 更新用户性别任务

    // 用户性别
    String originalSex;     // 原用户性别
    /**
     * Starts equal to originalSex and is set to "1" or "2" by the sex picker before any update
     * task is created.
     */
    String selectedSex;     // 选择的用户性别

    /**
     * Tags 6 and 7 come from the avatar dialog (gallery, camera) and tags 10 and 11 from the sex
     * dialog (male "1", female "2"); other tags are ignored. Returns false for any event from
     * those two dialogs, handled or not, and true only for another sender.
     */
    @Override
    public final boolean onAction(Dialog sender, int tag, String data) {
        // 分配对话框到具体实现
        boolean isActionConsumed = false;
        // 头像获取方式选择框
        if (sender == avatarDialog) {
            // 相册选取
            if (tag == 6) {
                // 关闭头像获取方式选择框
                avatarDialog.dismiss();
                // 获取图片存储目录
                String avatarFileDir = DirUtil.getImageCacheDir(this);
                // 创建头像图片文件
                photoFile = new File(avatarFileDir + System.currentTimeMillis() +
                    ".jpg");
                // 启动系统图库
                Intent intent = new Intent(Intent.ACTION_PICK);
                // The pick intent carries crop extras: a 1:1 aspect and a 192x192 JPEG output
                // written to photoFile through EXTRA_OUTPUT. Because of that, its result (code 0)
                // is uploaded with no separate crop step. photoFile above joins the directory
                // string to the current milliseconds with no separator, so the directory must
                // already end in one: "…/cache/" and 12345 give "…/cache/12345.jpg".
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 192);
                intent.putExtra("outputY", 192);
                this.startActivityForResult(intent, 0);
            // 拍照获取
            } else if (tag == 7) {
                // 关闭头像获取方式选择框
                avatarDialog.dismiss();
                // 检查摄像头权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    // 获取图片存储目录
                    String avatarFileDir = DirUtil.getImageCacheDir(this);
                    // 创建头像图片文件
                    photoFile = new File(avatarFileDir + System.currentTimeMillis() +
                        ".jpg");
                    // 启动系统照相机
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Capture writes a full-size JPEG into photoFile; cropping happens later, when
                    // request code 1 returns.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                    startActivityForResult(intent, 1);
                } else {
                    // 请求摄像头权限
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 0);
                }
            }
        // 选择性别框
        } else if (sender == sexDialog) {
            // 选择男性
            if (tag == 10) {
                // 关闭选择性别框
                sexDialog.dismiss();
                // 更新选择的用户性别
                selectedSex = "1";
                // 判断用户性别是否被变更
                if (!selectedSex.equals(originalSex)) {
                    // 停止更新用户性别任务
                    if (sexUpdateTask != null && sexUpdateTask.getStatus() == 
                            AsyncTask.Status.RUNNING) {
                        // Reached only when the pick differs from originalSex; a newer pick
                        // cancels an update still in flight before starting its own.
                        sexUpdateTask.cancel(true);
                    }
                    // 启动更新用户性别任务
                    sexUpdateTask = new UpdateSexTask(this, (byte) 0);
                    sexUpdateTask.execute();
                }
            // 选择女性
            } else if (tag == 11) {
                // 关闭选择性别框
                sexDialog.dismiss();
                // 更新选择的用户性别
                selectedSex = "2";
                // 判断用户性别是否被变更
                if (!selectedSex.equals(originalSex)) {
                    // 停止更新用户性别任务
                    if (sexUpdateTask != null && sexUpdateTask.getStatus() == 
                            AsyncTask.Status.RUNNING) {
                        sexUpdateTask.cancel(true);
                    }
                    // 启动更新用户性别任务
                    sexUpdateTask = new UpdateSexTask(this, (byte) 0);
                    sexUpdateTask.execute();
                }
            }
        } else {
            isActionConsumed = true;
        }
        return isActionConsumed;
    }

    /**
     * Codes 0, 1 and 2 are the avatar steps and 4 is the email page. A result other than RESULT_OK
     * at any step ends that flow and leaves photoFile as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 判断是拍照还是图库选取
        if (requestCode == 0) {
            // 上传更改的用户头像
            if (resultCode == Activity.RESULT_OK) {
                // 停止更新用户头像任务
                if (avatarUploadTask != null && avatarUploadTask.getStatus() == 
                        AsyncTask.Status.RUNNING) {
                    avatarUploadTask.cancel(true);
                }
                // 启动更新用户头像任务
                avatarUploadTask = new UpdateHeadImageTask(this, (byte) 0);
                // The upload task receives this activity and can read photoFile, which the pick or
                // crop was asked to write.
                avatarUploadTask.execute();
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // 裁切照相机获取的照片
                Intent intent = new Intent("com.android.camera.action.CROP");
                // Crops the captured file in place: the same URI is both input and EXTRA_OUTPUT.
                // return-data false asks for the result in the file rather than as a bitmap in the
                // result intent. The crop then comes back as code 2.
                intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 192);
                intent.putExtra("outputY", 192);
                intent.putExtra("return-data", false);
                startActivityForResult(intent, 2);
            }
        } else if (requestCode == 2) {
            // 上传更改的用户头像
            if (resultCode == Activity.RESULT_OK) {
                // 停止更新用户头像任务
                if (avatarUploadTask != null && avatarUploadTask.getStatus() == 
                        AsyncTask.Status.RUNNING) {
                    avatarUploadTask.cancel(true);
                }
                // 启动更新用户头像任务
                avatarUploadTask = new UpdateHeadImageTask(this, (byte) 0);
                avatarUploadTask.execute();
            }
        } else if (requestCode == 4) {
            // 更新电子邮箱显示
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A result with no intent leaves the shown email unchanged.
                String email = data.getStringExtra("extra_new_email");
                emailText.setText(email);
            }
        }
    }

    // 在页面上发生单击事件
    @Override
    public void onClick(View view) {
        // 分配单击事件处理到具体组件
        switch (view.getId()) {
            // 返回按钮单击事件
            case R.id.btn_back:
                onBackPressed();
                break;
            // 头像布局
            case R.id.ly_user_head:
                // 弹出头像获取方式选择框
                avatarDialog.show();
                break;
            // 性别布局
            case R.id.ly_user_sex:
                // 弹出性别选择框
                sexDialog.show();
                break;
            // 电子邮箱布局
            case R.id.ly_user_email:
                // 打开修改电子邮箱页
                Intent intent = new Intent(this, ChangeEmailSmActivity.class);
                // Request code 4 routes the new email back through onActivityResult. The password
                // page below is started without a request code, so nothing comes back from it.
                startActivityForResult(intent, 4);
                break;
            // 修改密码布局
            case R.id.ly_change_password:
                // 打开修改密码页
                Intent intent2 = new Intent(this, ChangePasswordSmActivity.class);
                startActivity(intent2);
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

        setContentView(R.layout.activity_sm_person_info);

        // 获取当前登录用户对象
        userInfo = LoginPrefs.loadLoginUser(this);

        // 获取界面布局组件
        // 导航栏组件
        // 左侧导航区
        backButton = (ImageButton) findViewById(R.id.btn_back);
        // 数据区组件
        avatarLayout = (LinearLayout) findViewById(R.id.ly_user_head);
        avatarImage = (RoundImageView) findViewById(R.id.img_user_head);
        // A placeholder drawable covers loading, an empty URL and failure. The avatar is cached in
        // memory and on disk, and EXIF orientation is applied when decoding.
        DisplayImageOptions.Builder builder1 = new DisplayImageOptions.Builder();
        builder1.showImageOnLoading(R.drawable.ic_default_user_head);
        builder1.showImageForEmptyUri(R.drawable.ic_default_user_head);
        builder1.showImageOnFail(R.drawable.ic_default_user_head);
        builder1.cacheInMemory(true);
        builder1.cacheOnDisk(true);
        builder1.considerExifParams(true);
        DisplayImageOptions options1 = builder1.build();
        // 异步获取头像图片
        ImageLoader.getInstance().displayImage(userInfo.headImage, avatarImage, options1);

        ((TextView) findViewById(R.id.txt_user_name)).setText(userInfo.userName);
        sexLayout = (LinearLayout) findViewById(R.id.ly_user_sex);
        sexText = (TextView) findViewById(R.id.txt_user_sex);
        // 性别文本框
        selectedSex = userInfo.sex;
        // Both fields start from the stored sex. A null value here throws on equals, and any value
        // besides "1" or "2" leaves the sex text as the layout sets it.
        originalSex = selectedSex;
        if (originalSex.equals("1")) {
            sexText.setText("男");
        } else if (originalSex.equals("2")) {
            sexText.setText("女");
        }
        ((TextView) findViewById(R.id.txt_user_department)).setText(userInfo.departmentName);
        ((TextView) findViewById(R.id.txt_user_position)).setText(userInfo.groupName);
        emailLayout = (LinearLayout) findViewById(R.id.ly_user_email);
        emailText = (TextView) findViewById(R.id.txt_user_email);
        // 电子邮箱文本框
        emailText.setText(userInfo.email);
        passwordLayout = (LinearLayout) findViewById(R.id.ly_change_password);

        // 对话框
        avatarDialog = new HeadPickDialog(this);        // 头像获取方式选择框
        sexDialog = new SexPickDialog(this);            // 性别选择框
        loadingDialog = ProgressDialog.create(this);   // 信息上传中对话框
        messageDialog = new MessageDialog(this);   // 消息提示框
        messageDialog.hideCancelButton();

        // 注册组件单击事件处理器
        backButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

        // 注册对话框处理器
        avatarDialog.setDialogListener(this);
        // Both dialogs report to onAction, which tells them apart by comparing sender.
        sexDialog.setDialogListener(this);
    }

    /**
     * Cancels whichever of the two tasks is still running before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // 取消更新用户头像任务
        if (avatarUploadTask != null && avatarUploadTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            avatarUploadTask.cancel(true);
        }
        // 取消更新用户性别任务
        if (sexUpdateTask != null && sexUpdateTask.getStatus() == 
                AsyncTask.Status.RUNNING) {
            sexUpdateTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // An interrupted request delivers empty arrays: nothing was granted or refused.
        if (grantResults.length == 0) {
            return;
        }
        // Code 0 is the one used for the camera request in onAction. Only one permission was asked
        // for, so only the first entry is checked.
        if (requestCode == 0) {
            // 判断是否已授予摄像头权限
            if (permissions[0].equals(Manifest.permission.CAMERA) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获取图片存储目录
                String avatarFileDir = DirUtil.getImageCacheDir(this);
                // 创建头像图片文件
                photoFile = new File(avatarFileDir + System.currentTimeMillis() +
                    ".jpg");
                // 启动系统照相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The same capture launch as tag 7 in onAction, so a grant continues straight into
                // the camera with a fresh photoFile.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                startActivityForResult(intent, 1);
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, or policy blocks the request. In that case a system prompt can no longer
                // appear, so the dialog explains how to enable the camera instead. When the flag
                // is true nothing is shown, and the next camera tap asks again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA)) {
                    // 未开启摄像头权限且用户已经不再询问提示的情况
                    // 显示消息提示框指导用户如何二次开启摄像头权限
                    messageDialog.setMessage(R.string.app_permission_camera_denied_prompt);
                    messageDialog.show();
                }
            }
        }
    }

}
