/*
 * Opens the add screen in edit mode for a tapped template by passing that template as the
 * "extra_sms_template" parcelable.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

/**
 * 短信模板条目点击监听
 *
 */
final class SmsTemplateItemClickListener implements AdapterView.OnItemClickListener {

	final SmsTemplateSmActivity activity;
	
	SmsTemplateItemClickListener(SmsTemplateSmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (activity.templates.size() > 0) {
			synchronized (activity.templates) {
				Intent intent = new Intent(activity, SmsTemplateAddSmActivity.class);
				// The position is shifted down by one before indexing templates, so position 1
				// maps to index 0; each template must be Parcelable.
				intent.putExtra("extra_sms_template", (Parcelable) activity.templates.get(position - 1));
				activity.startActivity(intent);
				
			}
		}
	}
	
}
