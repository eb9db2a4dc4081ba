/*
 * Shows one customer's details, taking the record from the "extra_customer_brief" parcelable extra
 * and starting LoadCustomerDetailTask, with trade records listed through TradeInfoAdapter over
 * tradeInfos. The head image is changed through a chain of results. A granted camera permission
 * (code 0) opens the camera, writing to cameraFile, as request 1; a successful capture opens a
 * crop of that same file as request 2; a successful crop starts UploadCustomerHeadTask. A result
 * for request code 0, a picked and cropped image, goes straight to upload. Any result other than
 * RESULT_OK ends the chain, and onDestroy cancels whichever of the three tasks are still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.util.DirUtil;
import com.gardaria.zhangwo.widget.CustomRatingBar;
import com.gardaria.zhangwo.widget.HeadPickDialog;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//客户池客户详情页面
public class CustomerDetailSmActicity extends Activity {

    // 返回按钮
    private ImageButton btnBack;
    // 客户头像编辑布局
    private LinearLayout customerHeadLayout;
    // 客户头像
    ImageView headImage;
    // 客户级别
    ImageView typeImage;
    // 客户列表客户名
    TextView nameText;
    // 客户电话
    TextView phoneText;
    // 客户性别
    TextView sexText;
    // 生日
    TextView birthdayText;
    // 管家、顾问
    TextView counselorText;
    // 等级、标签
    TextView gradeTypeText;
    // 购买意向
    CustomRatingBar intentionRatingBar;
    // 客户来客类型
    TextView registerTypeText;
    // 获客渠道
    TextView getWayText;
    // 户型
    TextView houseTypeText;
    // 年龄
    TextView ageText;
    // 居住地
    TextView residenceText;
    // 购房套数
    TextView purchaseNumberText;
    // 家庭状况
    TextView familyText;
    // 活动范围
    TextView activeRegionText;
    // 备注
    TextView detailText;
    // 成交情况列表
    ListView tradeListView;
    // 成交情况数据源
    List tradeInfos;
    // 成交情况适配器
    TradeInfoAdapter tradeAdapter;
    // 客户信息
    RecordItem customerBrief;
    // 头像选择对话框
    HeadPickDialog headPickDialog;
    // 照片文件，用于头像拍摄
    File cameraFile;
    // 客户详情加载任务
    private LoadCustomerDetailTask loadCustomerTask;
    // 上传客户头像任务
    private UploadCustomerHeadTask uploadHeadTask;
    // 加载成交情况任务
    LoadTradeInfoTask tradeInfoTask;
    // 等待对话框
    ProgressDialog loadingDialog;
    // 消息对话框2
    private MessageDialog toastDialog;
    // 空页面布局
    LinearLayout emptyLayout;
    // 是否能修改客户头像
    boolean allowEditHeadImg;
    // 布局装载对象
    LayoutInflater layoutInflater;

    /**
     * allowEditHeadImg defaults to true when the extra is absent; false only hides the arrow here,
     * and the head layout's click listener is attached either way.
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
        setContentView(R.layout.activity_sm_customer_detail);
        Intent intent = getIntent();
        customerBrief = intent.getParcelableExtra("extra_customer_brief");
        allowEditHeadImg = intent.getBooleanExtra("extra_edit_headimg", true);
        layoutInflater = LayoutInflater.from(this);
        btnBack = (ImageButton) findViewById(R.id.btn_back); //返回按钮
        customerHeadLayout = (LinearLayout) findViewById(R.id.ly_customer_head); //头像编辑布局
        headImage = (ImageView) findViewById(R.id.img_customer_head); //客户头像
        typeImage = (ImageView) findViewById(R.id.img_type); //客户级别
        nameText = (TextView) findViewById(R.id.txt_customer_name); //客户名称
        phoneText = (TextView) findViewById(R.id.txt_customer_phone); //电话
        ImageView arrowImage = (ImageView) findViewById(R.id.img_arrow);
        if (!allowEditHeadImg) {
            arrowImage.setVisibility(View.GONE);
        }
        sexText = (TextView) findViewById(R.id.txt_sex); //性别
        birthdayText = (TextView) findViewById(R.id.txt_birthday); //生日
        counselorText = (TextView) findViewById(R.id.txt_counselor); //管家、顾问
        gradeTypeText = (TextView) findViewById(R.id.txt_grade_type); //等级、标签
        intentionRatingBar = (CustomRatingBar) findViewById(R.id.rb_intention); //购买意向
        registerTypeText = (TextView) findViewById(R.id.txt_register_type); //来客类型
        getWayText = (TextView) findViewById(R.id.txt_get_way); //获客渠道
        houseTypeText = (TextView) findViewById(R.id.txt_house_type); //户型
        ageText = (TextView) findViewById(R.id.txt_age); //年龄
        residenceText = (TextView) findViewById(R.id.txt_residence); //居住地
        purchaseNumberText = (TextView) findViewById(R.id.txt_purchase_number); //购房数量
        familyText = (TextView) findViewById(R.id.txt_family); //家庭状况
        activeRegionText = (TextView) findViewById(R.id.txt_active_region); //活动范围
        detailText = (TextView) findViewById(R.id.txt_detail); //备注
        tradeListView = (ListView) findViewById(R.id.lv_trade_info); //成交情况列表
        // PauseOnScrollListener with both flags true pauses Universal Image Loader's loading while
        // the list scrolls and while it flings, and resumes it when the list stops.
        tradeListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        tradeInfos = new ArrayList(); //成交情况列表
        tradeAdapter = new TradeInfoAdapter(this, tradeInfos); //适配器
        tradeListView.setAdapter(tradeAdapter);
        emptyLayout = (LinearLayout) findViewById(R.id.ly_empty); //空页面布局
        headPickDialog = new HeadPickDialog(this);
        loadingDialog = ProgressDialog.create(this);
        toastDialog = new MessageDialog(this);
        toastDialog.hideCancelButton();
        // Clicks, touches and the head-pick dialog report to small listener objects that hold this
        // activity, not to the activity itself.
        btnBack.setOnClickListener(new CustomerDetailBackListener(this)); //返回按钮
        customerHeadLayout.setOnClickListener(new CustomerDetailEditListener(this)); //头像编辑
        headPickDialog.setDialogListener(new CustomerHeadPickListener(this));
        tradeListView.setOnTouchListener(new CustomerDetailTouchListener(this));
        //加载客户信息
        loadCustomerTask = new LoadCustomerDetailTask(this);
        loadCustomerTask.execute();
    }

    /**
     * Only tasks in RUNNING state are cancelled, with interruption allowed; fields still null are
     * skipped.
     */
    @Override
    protected void onDestroy() {
        //断开异步任务
        if (loadCustomerTask != null && loadCustomerTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadCustomerTask.cancel(true);
        }
        if (uploadHeadTask != null && uploadHeadTask.getStatus() == AsyncTask.Status.RUNNING) {
            uploadHeadTask.cancel(true);
        }
        if (tradeInfoTask != null && tradeInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
            tradeInfoTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers empty arrays: nothing was granted or refused.
        if (grantResults.length == 0) {
            return;
        }
        // Only permissions[0] is read, since this handler expects a request that names just the
        // camera permission.
        if (requestCode == 0) { //打开摄像头
            // On refusal, a false shouldShowRequestPermissionRationale means the user chose not to
            // be asked again, so only then is the settings prompt shown; an ordinary refusal does
            // nothing.
            if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //创建拍照临时照片文件
                String cameraDir = DirUtil.getImageCacheDir(CustomerDetailSmActicity.this);
                // The cache directory and the current time in milliseconds are joined by plain
                // concatenation, so "/cache/img/" gives "/cache/img/<millis>.jpg" and the
                // directory string must end with a separator; the field keeps the file for the
                // crop step.
                cameraFile = new File(cameraDir + System.currentTimeMillis() + ".jpg");
                //打开拍照程序
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full photo to cameraFile instead of
                // returning a small thumbnail in the result intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                startActivityForResult(cameraIntent, 1);
            } else {
                //权限申请被用户拒绝
                if (!ActivityCompat.shouldShowRequestPermissionRationale(CustomerDetailSmActicity.this, Manifest.permission.CAMERA)) {
                    //用户选择了以后不再提示，提示用户去到应用管理器手动更改
                    toastDialog.setMessage(R.string.app_permission_camera_denied_prompt);
                    toastDialog.show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the pick-and-crop result, RESULT_OK cancels a running upload and starts a new one,
        // so the newer image replaces an upload still in progress; any other result code does
        // nothing.
        if (requestCode == 0) { //选图+裁剪
            if (resultCode == RESULT_OK) {
                //上传头像
                if (uploadHeadTask != null && uploadHeadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    uploadHeadTask.cancel(true);
                }
                uploadHeadTask = new UploadCustomerHeadTask(this, (byte) 0);
                uploadHeadTask.execute();
            }
        } else if (requestCode == 1) { //拍照
            if (resultCode == RESULT_OK) {
                //启动裁剪程序
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("outputX", 192);
                cropIntent.putExtra("outputY", 192);
                cropIntent.putExtra("return-data", false);
                // Request code 2 brings the crop result back to this method, where RESULT_OK
                // starts the upload.
                startActivityForResult(cropIntent, 2);
            }
        } else if (requestCode == 2) { //拍照+裁剪
            if (resultCode == RESULT_OK) {
                //上传头像
                if (uploadHeadTask != null && uploadHeadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    uploadHeadTask.cancel(true);
                }
                uploadHeadTask = new UploadCustomerHeadTask(this, (byte) 0);
                uploadHeadTask.execute();
            }
        }
    }
}
