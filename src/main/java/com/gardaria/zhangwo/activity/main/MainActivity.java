/*
 * Runs the signed-in screen: a FragmentTabHost whose fragment classes, icons and labels are picked
 * by the grade of the user loaded from LoginPrefs, and a left drawer holding the avatar, the user
 * name and the menu rows. onClick routes the drawer rows. The avatar row expects a result under
 * request code 1, which onActivityResult uses to reload the head image. A back press is offered
 * first to the BackHandlerFragment last registered through setBackHandler, then closes an open
 * drawer, and otherwise follows a double-press-to-exit rule.
 */
package com.gardaria.zhangwo.activity.main;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.activity.salesadmin.CustomerManageFragment;
import com.gardaria.zhangwo.activity.salesadmin.NoticeAuditFragment;
import com.gardaria.zhangwo.activity.salesadmin.SalesForceFragment;
import com.gardaria.zhangwo.activity.customerpool.AboutProductSmActivity;
import com.gardaria.zhangwo.activity.customerpool.ContactGroupSmActivity;
import com.gardaria.zhangwo.activity.customerpool.ContactUsSmActivity;
import com.gardaria.zhangwo.activity.customerpool.CustomerPoolFragment;
import com.gardaria.zhangwo.activity.customerpool.HelpSmActivity;
import com.gardaria.zhangwo.activity.customerpool.HomePageFragment;
import com.gardaria.zhangwo.activity.customerpool.NoDealFragment;
import com.gardaria.zhangwo.activity.customerpool.PersonInfoSmActivity;
import com.gardaria.zhangwo.activity.customerpool.SettingSmActivity;
import com.gardaria.zhangwo.activity.customerpool.SmHaveDealFragment;
import com.gardaria.zhangwo.activity.customerpool.SmsTemplateSmActivity;
import com.gardaria.zhangwo.model.UserInfoResponse;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.ConfirmDialog;
import com.gardaria.zhangwo.widget.RoundImageView;

public class MainActivity extends FragmentActivity implements
	OnClickListener, BackHandlerHost {
	
	private LayoutInflater inflater;
	
	/**
	 * The order here must match tab_sm_icons and tab_sm_texts index by index. onCreate reads
	 * tabIcons[i] and tabTexts[i] for every i below this array's length, so a shorter resource
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private static final Class[] smTabClasses = new Class[] { HomePageFragment.class, NoDealFragment.class, SmHaveDealFragment.class, CustomerPoolFragment.class };
	
	/**
	 * The same index rule applies here with tab_sa_icons and tab_sa_texts.
	 */
	private static final Class[] saTabClasses = new Class[] { com.gardaria.zhangwo.activity.salesadmin.HomePageFragment.class, CustomerManageFragment.class, SalesForceFragment.class, NoticeAuditFragment.class };
	
	/**
	 * This field stays null when the grade is neither 9 nor 7. In that case onCreate returns
	 * before adding any tab.
	 */
	private Class[] tabClasses;
	
	private int[] tabIcons;
	
	private String[] tabTexts;
	
	FragmentTabHost tabHost;
	
	public DrawerLayout drawerLayout;
	
	private RoundImageView headImage;
	
	private LinearLayout contactsLayout;
	
	private LinearLayout smsTemplateLayout;
	
	private LinearLayout helpLayout;
	
	private LinearLayout contactUsLayout;
	
	private LinearLayout aboutProductLayout;
	
	private LinearLayout settingLayout;
	
	private LinearLayout exitLayout;
	
	ConfirmDialog exitDialog;
	
	private String lastBackPressTime = "";
	
	/**
	 * Assigned only by setBackHandler and never reset to null here, so it keeps the last fragment
	 * that reached onStart.
	 */
	private BackHandlerFragment backHandler;
	
	UserInfoResponse userInfo;
	
	/**
	 * Acts only while the left drawer is closed. Throws IllegalArgumentException if no view
	 * is found for Gravity.LEFT.
	 */
	public final void openDrawer() {
		if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.openDrawer(Gravity.LEFT);
		}
	}
	
	@Override
	public final void setBackHandler(final BackHandlerFragment fragment) {
		backHandler = fragment;
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		if (requestCode == 1) { // Person info back.
			if (resultCode == RESULT_OK && intent != null) { // Changed the avatar.
				String uri = intent.getStringExtra("extra_head_img");
				DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ic_default_user_head)
						.showImageForEmptyUri(R.drawable.ic_default_user_head)
						.showImageOnFail(R.drawable.ic_default_user_head)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.build();
				ImageLoader.getInstance().displayImage(uri, headImage, displayOptions);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A handler that returns true consumes the press completely, so neither the drawer nor the
		// exit timer sees it.
		if (backHandler != null) {
			if (backHandler.handleBackPressed()) {
				return;
			}
		}
		// While the left drawer is open, the press closes it and never counts toward exiting.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			// For example, presses at 0 ms and 1000 ms exit. With presses at 0 ms and 1600 ms, the
			// second one only restarts the window and shows the prompt again.
			if (lastBackPressTime.equals("") || DateUtil.millisecondsBetween(lastBackPressTime, DateUtil.currentDateTimeMillis()) > 1500) {
				lastBackPressTime = DateUtil.currentDateTimeMillis();
				Toast.makeText(this, getString(R.string.app_exit_prompt), Toast.LENGTH_SHORT).show();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(final View v) {
		Intent intent;
		// Only the avatar uses startActivityForResult, with code 1 to match onActivityResult. The
		// other rows open their screens without expecting a result.
		switch (v.getId()) {
		case R.id.img_user_head:
			intent = new Intent(this, PersonInfoSmActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.ly_contacts:
			intent = new Intent(this, ContactGroupSmActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_sms_template:
			intent = new Intent(this, SmsTemplateSmActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_help:
			intent = new Intent(this, HelpSmActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_contact_us:
			intent = new Intent(this, ContactUsSmActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_about_product:
			intent = new Intent(this, AboutProductSmActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_setting:
			intent = new Intent(this, SettingSmActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_exit:
			// This only asks for confirmation. The logout itself lives in the LogoutDialogListener
			// set in onCreate.
			exitDialog.setMessage(getString(R.string.main_exit_confirm));
			exitDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_main);
		
		userInfo = LoginPrefs.loadLoginUser(this);
		// The grade picks one of the two tab sets. Any other value leaves tabClasses, tabIcons and
		// tabTexts null.
		if (userInfo.grade == 9) {
			this.tabClasses = smTabClasses;
			TypedArray icsArray = getResources().obtainTypedArray(R.array.tab_sm_icons);
			int len = icsArray.length();
			tabIcons = new int[len];
			for (int i = 0; i < len; i++) {
				// An entry that is not a resource is stored as 0.
				tabIcons[i] = icsArray.getResourceId(i, 0);
			}
			// The TypedArray is released once all ids have been copied out. It must not be read
			// after recycle().
			icsArray.recycle();
			tabTexts = getResources().getStringArray(R.array.tab_sm_texts);
		} else if (userInfo.grade == 7) {
			this.tabClasses = saTabClasses;
			TypedArray icsArray = getResources().obtainTypedArray(R.array.tab_sa_icons);
			int len = icsArray.length();
			tabIcons = new int[len];
			for (int i = 0; i < len; i++) {
				tabIcons[i] = icsArray.getResourceId(i, 0);
			}
			icsArray.recycle();
			tabTexts = getResources().getStringArray(R.array.tab_sa_texts);
		}
		inflater = LayoutInflater.from(this);
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locking the drawer closed blocks opening it by swipe, while openDrawer() can still open
		// it from code.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		
		String headUrl = LoginPrefs.getLastHeadImg(this);
		headImage = (RoundImageView) findViewById(R.id.img_user_head);
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_user_head)
				.showImageForEmptyUri(R.drawable.ic_default_user_head)
				.showImageOnFail(R.drawable.ic_default_user_head)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		// Unlike LoginActivity, this always calls ImageLoader. An empty URL falls back to the
		// default head drawable through showImageForEmptyUri.
		ImageLoader.getInstance().displayImage(headUrl, headImage, displayOptions);
		
		TextView userNameText = (TextView) findViewById(R.id.txt_user_name);
		userNameText.setText(userInfo.userName);
		
		contactsLayout = (LinearLayout) findViewById(R.id.ly_contacts);
		smsTemplateLayout = (LinearLayout) findViewById(R.id.ly_sms_template);
		helpLayout = (LinearLayout) findViewById(R.id.ly_help);
		contactUsLayout = (LinearLayout) findViewById(R.id.ly_contact_us);
		aboutProductLayout = (LinearLayout) findViewById(R.id.ly_about_product);
		settingLayout = (LinearLayout) findViewById(R.id.ly_setting);
		exitLayout = (LinearLayout) findViewById(R.id.ly_exit);
		
		exitDialog = new ConfirmDialog(this);
		
		drawerLayout.addDrawerListener(new MainDrawerListener(this));
		headImage.setOnClickListener(this);
		contactsLayout.setOnClickListener(this);
		smsTemplateLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		contactUsLayout.setOnClickListener(this);
		aboutProductLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		exitDialog.setDialogListener(new LogoutDialogListener(this));
		
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup() must run before any addTab call, because FragmentTabHost needs the fragment
		// manager and the content container id.
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		if (tabClasses == null || tabIcons == null || tabTexts == null) {
			return;
		}
		int count = tabClasses.length;
		for (int i = 0; i < count; i++) {
			// The label doubles as the tab tag, so two equal labels would give two tabs the same
			// tag.
			TabSpec tabSpec = tabHost.newTabSpec(tabTexts[i]);
			// With a null parent, the layout's root layout params are ignored, and setIndicator
			// takes the view as it is.
			View tabView = inflater.inflate(R.layout.tabbar_item, null);
			((ImageView) tabView.findViewById(R.id.imageview)).setImageResource(tabIcons[i]);
			((TextView) tabView.findViewById(R.id.textview)).setText(tabTexts[i]);
			tabSpec.setIndicator(tabView);
			// Register the tab together with its fragment class.
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}
	}
}
