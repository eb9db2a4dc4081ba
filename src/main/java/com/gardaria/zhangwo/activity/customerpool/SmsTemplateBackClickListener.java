/*
 * Makes the template list's back button behave like the system Back key by delegating to the
 * activity's onBackPressed.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

/**
 * 短信模板页返回按钮点击事件监听
 *
 */
final class SmsTemplateBackClickListener implements android.view.View.OnClickListener {

	final SmsTemplateSmActivity activity;
	
	SmsTemplateBackClickListener(SmsTemplateSmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
