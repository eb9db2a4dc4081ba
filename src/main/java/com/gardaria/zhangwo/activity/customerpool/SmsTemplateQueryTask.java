/*
 * Loads the user's SMS templates in the background, puts them into activity.smsTemplates and opens
 * the option dialog. On failure messageDialog shows the server's desc. The shared helper prompt
 * covers the request.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SmsTemplate;
import com.gardaria.zhangwo.model.SmsTemplateListResponse;
import com.gardaria.zhangwo.request.SmsTempsRequest;

import java.util.ArrayList;

final class SmsTemplateQueryTask extends AsyncTask {
	final MyCustomerSmActivity activity;

	SmsTemplateQueryTask(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		SmsTempsRequest request = new SmsTempsRequest();
		request.userId = activity.userId;
		SmsTemplateListResponse response = (SmsTemplateListResponse) request.execute();
		return response;
	}

	@Override
	protected final void onPostExecute(Object result) {
		SmsTemplateListResponse data = (SmsTemplateListResponse)result;
		if (!isCancelled()) {
			activity.helper.dismiss();
			
			if (data.getCode().equals("1")) {
				// A new list is created rather than cleared, so a failed query leaves the previous
				// smsTemplates untouched, and an empty result still reaches showOptionDialog.
				activity.smsTemplates = new ArrayList();
				for (int i = 0; i < data.templates.size(); i ++) {
					// Each element is cast to SmsTemplate and copied in server order.
					SmsTemplate item = (SmsTemplate) data.templates.get(i);
					activity.smsTemplates.add(item);
				}
				activity.showOptionDialog();
			}
			else {
				activity.messageDialog.setMessage(data.desc);
				activity.messageDialog.show();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		if (!isCancelled()) {
			activity.helper.setMessage(activity.getString(R.string.sm_my_customer_sms_template_query_task_prompt));
			activity.helper.show();
		}
	}

	@Override
	protected final void onCancelled() {
		activity.helper.dismiss();
	}
}
