/*
 * Drives the add screen's single button, which toggles between edit and save according to its
 * label. When the label reads the edit text, it reveals the edit fields and relabels the button to
 * save. Otherwise it trims and validates the title, then the content, and starts
 * SmsTemplateEditTask if the screen holds an existing template, else SmsTemplateAddTask.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;

/**
 * 保存按钮点击监听
 *
 */
final class SmsTemplateSaveClickListener implements android.view.View.OnClickListener {

	final SmsTemplateAddSmActivity activity;
	
	SmsTemplateSaveClickListener(SmsTemplateAddSmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		// The trimmed label is compared with the edit string that SmsTemplateEditTask sets after a
		// successful update.
		if (activity.saveButton.getText().toString().trim().equals(activity.getString(R.string.sm_sms_template_add_btn_edit))) {
			//编辑模式
			activity.titleEdit.setVisibility(View.VISIBLE);
			activity.titleText.setVisibility(View.GONE);
			activity.contentEdit.setVisibility(View.VISIBLE);
			activity.contentText.setVisibility(View.GONE);
			activity.saveButton.setText(R.string.sm_sms_template_add_btn_save);
		}
		else {
			//保存模式
			activity.titleValue = activity.titleEdit.getText().toString().trim();
			activity.contentValue = activity.contentEdit.getText().toString().trim();
			
			// The title is checked before the content, so with both empty only the title prompt
			// shows.
			if (activity.titleValue.length() <= 0) {
				activity.alertDialog.setMessage(R.string.sm_sms_template_add_template_title_empty_prompt);
				activity.alertDialog.show();
			}
			else if (activity.contentValue.length() <= 0) {
				activity.alertDialog.setMessage(R.string.sm_sms_template_add_template_content_empty_prompt);
				activity.alertDialog.show();
			}
			else {
				if (activity.template != null) {
					//编辑
					if (activity.deleteTask != null && activity.deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
						// The edit task is held in the deleteTask field, so a running edit is
						// cancelled here before a new one starts.
						activity.deleteTask.cancel(true);
					}
					activity.deleteTask = new SmsTemplateEditTask(activity);
					activity.deleteTask.execute();
				}
				else {
					//保存
					if (activity.saveTask != null && activity.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
						activity.saveTask.cancel(true);
					}
					activity.saveTask = new SmsTemplateAddTask(activity);
					activity.saveTask.execute();
				}
			}
		}
	}
}
