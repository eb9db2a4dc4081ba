/*
 * Shows the login screen with the account field prefilled from the last saved login name and the
 * avatar from the last saved head image URL. onCreate wires same-package listener classes that
 * each receive this activity, so they can reach the package-private fields such as the edit texts,
 * dialogs and loginTask. Results from the register and find-password flows come back through
 * onActivityResult and replace the account. The back button needs two presses within 1500 ms to
 * leave. onDestroy cancels a login task that is still running.
 */
package com.gardaria.zhangwo.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.ClearEditText;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.RoundImageView;

public class LoginActivity extends Activity {
	
	ClearEditText accountEdit;
	
	ClearEditText passwordEdit;
	
	private Button loginButton;
	
	private Button registerButton;
	
	private Button findPasswordButton;
	
	InputMethodManager inputMethodManager;
	
	MessageDialog messageDialog;
	
	ProgressDialog loadingDialog;
	
	/**
	 * An empty string means no earlier back press is recorded. Any other value is a timestamp from
	 * DateUtil.currentDateTimeMillis() that is compared with the next press.
	 */
	private String lastBackPressTime = "";
	
	/**
	 * Filled in onCreate. While it stays empty, no image load starts and the head view keeps what
	 * the layout gives it.
	 */
	String userHeadUrl = "";
	
	RoundImageView headImage;
	
	DisplayImageOptions displayOptions;
	
	String lastLoginName = "";
	
	/**
	 * Nothing in this class assigns it, so onDestroy must check for null before cancelling.
	 */
	LoginTask loginTask;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Request codes 0 and 1 are handled the same way. On RESULT_OK with data, the
		// returned phone replaces the account and the password is cleared.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK && intent != null) {
				String phone = intent.getStringExtra("extra_phone");
				accountEdit.setText(phone);
				passwordEdit.setText("");
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK && intent != null) {
				String phone = intent.getStringExtra("extra_phone");
				accountEdit.setText(phone);
				passwordEdit.setText("");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// For example, a first press at time t stores t and shows the exit prompt. A second press
		// at t+1200 ms is within 1500, so the activity closes. A second press at t+2000 ms instead
		// stores a new time and shows the prompt again.
		if (!lastBackPressTime.equals("") && DateUtil.millisecondsBetween(lastBackPressTime, DateUtil.currentDateTimeMillis()) <= 1500) {
			super.onBackPressed();
		} else {
			lastBackPressTime = DateUtil.currentDateTimeMillis();
			Toast.makeText(this, getString(R.string.app_exit_prompt), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_login);
		
		// The saved avatar URL and last login name are read before the views are found, so both
		// are ready when they are applied below.
		userHeadUrl = LoginPrefs.getLastHeadImg(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		lastLoginName = prefs.getString("login_last_login_name", "");
		
		headImage = (RoundImageView) findViewById(R.id.img_user_head);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_user_head)
				.showImageForEmptyUri(R.drawable.ic_default_user_head)
				.showImageOnFail(R.drawable.ic_default_user_head)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		// Only a non-empty URL is handed to ImageLoader. The options above show the default head
		// drawable while loading and on failure.
		if (!userHeadUrl.equals("")) {
			ImageLoader.getInstance().displayImage(userHeadUrl, headImage, displayOptions);
		}
		
		accountEdit = (ClearEditText) findViewById(R.id.edt_account);
		// A first launch gets the default "" from preferences, which leaves the account field
		// empty.
		accountEdit.setText(lastLoginName);
		passwordEdit = (ClearEditText) findViewById(R.id.edt_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		findPasswordButton = (Button) findViewById(R.id.btn_find_password);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		messageDialog = new MessageDialog(this);
		loadingDialog = ProgressDialog.create(this);
		
		// Each listener receives the activity itself rather than a single view, which lets it work
		// with the other fields.
		accountEdit.addTextChangedListener(new LoginAvatarTextWatcher(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new OpenRegisterClickListener(this));
		findPasswordButton.setOnClickListener(new OpenFindPasswordClickListener(this));
	}

	@Override
	protected void onDestroy() {
		
		// Only a task whose status is RUNNING is cancelled. cancel(true) also interrupts its
		// worker thread, while a pending or finished task is left untouched.
		if (loginTask != null
				&& loginTask.getStatus() == AsyncTask.Status.RUNNING) {
			loginTask.cancel(true);
		}
		super.onDestroy();
	}
	
}
