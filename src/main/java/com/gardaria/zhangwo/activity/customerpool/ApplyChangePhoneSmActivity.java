/*
 * Screen for requesting a new phone number for a customer. It reads the customer id and current
 * phone from the intent and the logged-in user id from LoginPrefs, then shows the current phone in
 * a read-only text view. The back button, the save button and dismissal of the loading dialog go
 * to listener objects built with this activity. A ChangePhoneApplyTask kept in saveTask is
 * cancelled in onDestroy if it is still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.MessageDialog;

// 申请换号页面
public class ApplyChangePhoneSmActivity extends Activity {
	// 页面数据
	String customerId; // 客户ID
	String userId; // 用户ID
	/**
	 * Nothing in this class assigns these fields. They are package-private, so classes in the same
	 * package can fill and read them.
	 */
	String remark;
	String newPhone;
	
	// 页面组件
	private ImageButton backButton;
	EditText newPhoneEdit;
	EditText remarkEdit;
	private Button saveButton;
	MessageDialog loadingDialog;
	MessageDialog messageDialog;
	ProgressDialog loadingHelper;
	
	ChangePhoneApplyTask saveTask; // 保存
	/**
	 * Starts false, and no code in this class changes it.
	 */
	boolean submitting = false; // 提交状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    if(Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	    
	    // 初始化页面布局
	    setContentView(R.layout.activity_sm_apply_change_phone);
	    
	    // 获取页面数据
	    Intent intent = getIntent();
	    customerId = intent.getStringExtra("extra_customer_id");
	    userId = LoginPrefs.getLoginUserId(this);
	    // If the extra is missing, getStringExtra returns null, and setText(null) on a TextView
	    // shows empty text.
	    String phone = intent.getStringExtra("extra_customer_phone");
	    
	    // 获取页面组件
	    backButton = (ImageButton)findViewById(R.id.btn_back);
	    
		TextView currentPhoneText = (TextView)findViewById(R.id.txt_current_phone);
		currentPhoneText.setText(phone);
		newPhoneEdit = (EditText)findViewById(R.id.edt_new_phone);
		remarkEdit = (EditText)findViewById(R.id.edt_remark);
		saveButton = (Button)findViewById(R.id.btn_save);
		
		// The loading dialog hides its cancel button, so it can only close through its own flow,
		// and that dismissal reaches the listener set below.
		loadingDialog = new MessageDialog(this);
		loadingDialog.hideCancelButton();
		messageDialog = new MessageDialog(this);
		loadingHelper = ProgressDialog.create(this);

		// 设置页面组件属性
    	backButton.setOnClickListener(new ApplyChangePhoneBackClickListener(this));
    	saveButton.setOnClickListener(new ChangePhoneClickListener(this));
		loadingDialog.setOnDismissListener(new ApplyChangePhoneDismissListener(this));
	}

	@Override
	protected void onDestroy() {
		// 结束所有任务
		if(saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
			saveTask.cancel(true);
		}
		
		super.onDestroy();
	}
}
