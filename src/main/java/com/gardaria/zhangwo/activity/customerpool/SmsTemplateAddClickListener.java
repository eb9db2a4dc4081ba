/*
 * Opens the template add screen from the template list; unlike an item click, it attaches no
 * template extra.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.Intent;
import android.view.View;

/**
 * 添加按钮点击监听
 *
 */
final class SmsTemplateAddClickListener implements android.view.View.OnClickListener {

	final SmsTemplateSmActivity activity;
	
	SmsTemplateAddClickListener(SmsTemplateSmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SmsTemplateAddSmActivity.class);
		activity.startActivity(intent);
	}
}
