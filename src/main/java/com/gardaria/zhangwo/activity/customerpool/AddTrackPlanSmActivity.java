/*
 * Collects a follow-up record for one customer. Two radio groups map this contact's type and the
 * next contact's type to the codes "1" to "3". Two text fields hold the focus text and the other
 * text, and a date dialog fills the next-time label. Pressing save copies the trimmed inputs into
 * fields and requires a next time. It then starts a new AddTrackPlanTask and first cancels any
 * earlier task that is still running. onDestroy cancels a running task as well. The date dialog
 * and the loading dialog report to separate listener objects that are built with this activity.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.widget.DateSelectDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.MessageDialog;

public class AddTrackPlanSmActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	// 页面组件
	private ImageButton backButton;
	private Button saveButton;
	private EditText focusEdit;
	private EditText noducEdit;
	private RadioGroup thisTypeGroup;
	private RadioButton thisOutcallRadio;
	private RadioButton thisVisitRadio;
	private RadioButton thisIncallRadio;
	private RadioGroup nextTypeGroup;	
	private RadioButton nextOutcallRadio;
	private RadioButton nextVisitRadio;
	private RadioButton nextNoneRadio;
	TextView nextTimeText;
	
	// 页面数据
	String customerId; // 客户ID
	/**
	 * Starts as "1", the code that onCheckedChanged gives the outcall buttons, and keeps that
	 * value until a check change in its group arrives.
	 */
	String thisType = "1"; // 本次跟进类型
	String nextType = "1"; // 下次跟进类型
	/**
	 * These are filled only when save is pressed, from trimmed view text, so they are null before
	 * the first save.
	 */
	String nextTime; // 下次跟进时间
	String focusText; // 重点内容
	String noducText;
	
	// 页面组件
	DateSelectDialog datePicker;
	MessageDialog loadingDialog;
	private MessageDialog messageDialog;
	ProgressDialog loadingHelper;
	
	/**
	 * Keeps the latest save task so that a new save, or onDestroy, can cancel it while its status
	 * is RUNNING.
	 */
	private AddTrackPlanTask saveTask; // 保存
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 本次跟进类型
		if(group == thisTypeGroup) {
			// In this group outcall maps to "1", visit to "2" and incall to "3". Checking the
			// visit button sets thisType to "2". An id not listed leaves the value unchanged.
			switch(checkedId) {
			case R.id.rbtn_this_outcall:
				thisType = "1";
				break;
			case R.id.rbtn_this_visit:
				thisType = "2";
				break;
			case R.id.rbtn_this_incall:
				thisType = "3";
				break;
			}
		}
		// 下次跟进类型
		else if(group == nextTypeGroup) {
			// This group uses the same codes, except that "3" belongs to the none button rather
			// than to incall.
			switch(checkedId) {
			case R.id.rbtn_next_outcall:
				nextType = "1";
				break;
			case R.id.rbtn_next_visit:
				nextType = "2";
				break;
			case R.id.rbtn_next_none:
				nextType = "3";
				break;
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.btn_save:
			focusText = focusEdit.getText().toString().trim();
			noducText = noducEdit.getText().toString().trim();
			nextTime = nextTimeText.getText().toString().trim();
			// A label holding only spaces trims to "", which has length 0. The prompt dialog then
			// shows and no task starts. The focus and other text may be empty.
			if(nextTime.length() <= 0) {
				messageDialog.setMessage(R.string.sm_add_track_plan_next_time_empty_prompt);
				messageDialog.show();
				return;
			}
			
			// Only a RUNNING task is cancelled, and cancel(true) may interrupt its worker thread.
			// A task that is PENDING or FINISHED is simply replaced.
			if(saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
				saveTask.cancel(true);
			}
			saveTask = new AddTrackPlanTask(this);
			saveTask.execute();
			break;
		case R.id.txt_next_time:
			// This local variable shadows the nextTime field, so opening the picker does not
			// change the saved value. An empty label skips setDate, and the picker then opens on
			// whatever date it already held.
			String nextTime = nextTimeText.getText().toString().trim();
			if(!nextTime.equals("")) {
				datePicker.setDate(DateUtil.parseDate(nextTime));
			}
			datePicker.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    if(Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	    
		// 设置布局
		setContentView(R.layout.activity_sm_add_track_plan);

		// 获取参数
		customerId = getIntent().getStringExtra("extra_customer_id");
		
		// 初始化布局
		backButton = (ImageButton)findViewById(R.id.btn_back);
		saveButton = (Button)findViewById(R.id.btn_save);
		focusEdit = (EditText)findViewById(R.id.edt_focus);
		noducEdit = (EditText)findViewById(R.id.edt_noduc);
		thisTypeGroup = (RadioGroup)findViewById(R.id.rgrp_this_type);
		thisOutcallRadio = (RadioButton)findViewById(R.id.rbtn_this_outcall);
		// Each radio button's left compound drawable (index 0) gets bounds taken from the icon
		// width and height dimensions. It is then set back with setCompoundDrawables, which draws
		// at those bounds instead of the intrinsic size. The layout must give each of these six
		// buttons a left drawable, because index 0 would otherwise be null.
		Drawable outcallDrawable = thisOutcallRadio.getCompoundDrawables()[0]; 
		outcallDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_width), getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_height));  
		thisOutcallRadio.setCompoundDrawables(outcallDrawable, null, null, null);
		thisVisitRadio = (RadioButton)findViewById(R.id.rbtn_this_visit);
		Drawable visitDrawable = thisVisitRadio.getCompoundDrawables()[0]; 
		visitDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_width), getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_height));  
		thisVisitRadio.setCompoundDrawables(visitDrawable, null, null, null);
		thisIncallRadio = (RadioButton)findViewById(R.id.rbtn_this_incall);
		Drawable incallDrawable = thisIncallRadio.getCompoundDrawables()[0]; 
		incallDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_width), getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_height));  
		thisIncallRadio.setCompoundDrawables(incallDrawable, null, null, null);
		nextTypeGroup = (RadioGroup)findViewById(R.id.rgrp_next_type);
		nextOutcallRadio = (RadioButton)findViewById(R.id.rbtn_next_outcall);
		Drawable nextOutcallDrawable = nextOutcallRadio.getCompoundDrawables()[0]; 
		nextOutcallDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_width), getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_height));  
		nextOutcallRadio.setCompoundDrawables(nextOutcallDrawable, null, null, null);
		nextVisitRadio = (RadioButton)findViewById(R.id.rbtn_next_visit);
		Drawable nextVisitDrawable = nextVisitRadio.getCompoundDrawables()[0]; 
		nextVisitDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_width), getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_height));  
		nextVisitRadio.setCompoundDrawables(nextVisitDrawable, null, null, null);
		nextNoneRadio = (RadioButton)findViewById(R.id.rbtn_next_none);
		Drawable nextNoneDrawable = nextNoneRadio.getCompoundDrawables()[0]; 
		nextNoneDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_width), getResources().getDimensionPixelSize(R.dimen.sm_add_track_plan_rbtn_icon_height));  
		nextNoneRadio.setCompoundDrawables(nextNoneDrawable, null, null, null);
		nextTimeText = (TextView)findViewById(R.id.txt_next_time);
		datePicker = new DateSelectDialog(this);
		// The loading dialog has no cancel button, and its dismissal goes to the listener set
		// below. messageDialog is kept for prompts such as the missing next time.
		loadingDialog = new MessageDialog(this);
		loadingDialog.hideCancelButton();
		messageDialog = new MessageDialog(this);
		loadingHelper = ProgressDialog.create(this);

		// 设置布局资源
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		nextTimeText.setOnClickListener(this);
		thisTypeGroup.setOnCheckedChangeListener(this);
		nextTypeGroup.setOnCheckedChangeListener(this);
		// The date dialog reports the chosen date through a listener object that holds this
		// activity, not through the activity itself.
		datePicker.setDialogListener(new DatePickerListener(this));
		loadingDialog.setOnDismissListener(new AddTrackPlanDismissListener(this));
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
