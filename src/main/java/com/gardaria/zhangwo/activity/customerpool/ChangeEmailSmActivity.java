/*
 * Lets the logged-in user submit a new email address. On creation the user id is read from
 * LoginPrefs. The back button, the submit button and dismissal of the message dialog go to
 * listener objects built with this activity. onDestroy cancels an EmailChangeTask held in
 * changeEmailTask if it is still running.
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

public class ChangeEmailSmActivity extends Activity {
	// 页面数据
	String userId; // 登录用户ID
	/**
	 * This class never assigns email or submitting. Both are package-private, so classes in the
	 * same package can set them.
	 */
	String email; // 新邮箱
	
	// 标题回退按钮组件
	private ImageButton backButton;
	
	// 页面组件
	EditText emailEdit;
	private Button submitButton;
	MessageDialog messageDialog;
	ProgressDialog loadingHelper;
	
	// 修改邮箱任务
	EmailChangeTask changeEmailTask;
	boolean submitting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    if(Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	    
		// 设置布局
		setContentView(R.layout.activity_sm_change_email);

		// 初始化数据
	    userId = LoginPrefs.getLoginUserId(this);
	    
		// 初始化布局
		backButton = (ImageButton)findViewById(R.id.btn_back);
		emailEdit = (EditText)findViewById(R.id.edt_new_email);
		submitButton = (Button)findViewById(R.id.btn_submit);
		messageDialog = new MessageDialog(this);
		loadingHelper = ProgressDialog.create(this);

		// 设置布局资源
    	backButton.setOnClickListener(new EmailBackClickListener(this));
    	submitButton.setOnClickListener(new EmailSubmitClickListener(this));

    	// 设置对话框关闭回调
    	messageDialog.setOnDismissListener(new EmailDismissListener(this));
	}

	@Override
	protected void onDestroy() {
		// 结束所有任务
		if(changeEmailTask != null && changeEmailTask.getStatus() == AsyncTask.Status.RUNNING) {
			changeEmailTask.cancel(true);
		}
		
		super.onDestroy();
	}
}
