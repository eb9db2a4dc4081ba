/*
 * Lets the logged-in user change their password. It reads the user id from LoginPrefs, then finds
 * the old, new and confirm edit fields and the submit button. The back button, the submit button
 * and dismissal of the message dialog go to listener objects built with this activity. A
 * PasswordChangeTask held in changePasswordTask is cancelled in onDestroy if it is still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.MessageDialog;

public class ChangePasswordSmActivity extends Activity {
	// 页面数据
	String userId; // 登录用户ID
	/**
	 * Nothing in this class assigns these three strings or submitting. They are package-private,
	 * so classes in the same package can fill them.
	 */
	String oldPassword; // 原密码
	String newPassword; // 新密码
	String confirmPassword; // 确认密码
	
	// 标题回退按钮组件
	private ImageButton backButton;
	
	// 页面组件
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private Button submitButton;
	MessageDialog messageDialog;
	ProgressDialog loadingHelper;
	
	// 修改密码任务
	PasswordChangeTask changePasswordTask;
	boolean submitting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    if(Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	    
		// 设置布局
		setContentView(R.layout.activity_sm_change_password);

		// 初始化数据
	    userId = LoginPrefs.getLoginUserId(this);
	    
		// 初始化布局
		backButton = (ImageButton)findViewById(R.id.btn_back);
		oldPasswordEdit = (EditText)findViewById(R.id.edt_old_password);
		newPasswordEdit = (EditText)findViewById(R.id.edt_new_password);
		confirmPasswordEdit = (EditText)findViewById(R.id.edt_confirm_password);
		submitButton = (Button)findViewById(R.id.btn_submit);
		messageDialog = new MessageDialog(this);
		loadingHelper = ProgressDialog.create(this);

		// 设置布局资源
    	backButton.setOnClickListener(new PasswordBackClickListener(this));
    	submitButton.setOnClickListener(new PasswordSubmitClickListener(this));

    	// 设置对话框关闭回调
    	messageDialog.setOnDismissListener(new PasswordDismissListener(this));
	}

	@Override
	protected void onDestroy() {
		// 结束所有任务
		if(changePasswordTask != null && changePasswordTask.getStatus() == AsyncTask.Status.RUNNING) {
			changePasswordTask.cancel(true);
		}
		
		super.onDestroy();
	}
}
