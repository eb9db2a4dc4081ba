/*
 * Loads the user's SMS templates for ShareCustomerSmActivity with a loading dialog shown while the
 * request runs. doInBackground sends an SmsTempsRequest with activity.userId. On success
 * onPostExecute rebuilds activity.smsTemplates and opens the spinner dialog; on failure it shows
 * the server's desc in the message dialog. A cancelled task only closes the loading dialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SmsTemplate;
import com.gardaria.zhangwo.model.SmsTemplateListResponse;
import com.gardaria.zhangwo.request.SmsTempsRequest;

import java.util.ArrayList;

/**
 * Fetches the SMS templates for userId and then opens the option dialog shared with
 * DataDictionaryQueryTask.
 */
final class ShareSmsTemplateQueryTask extends AsyncTask {
	final ShareCustomerSmActivity activity;

	ShareSmsTemplateQueryTask(ShareCustomerSmActivity activity) {
        this.activity = activity;
    }

	protected final Object doInBackground(Object[] parameters) {
        SmsTempsRequest request = new SmsTempsRequest();
        // userId is read on the worker thread at the moment the task runs.
        request.userId = activity.userId;
        SmsTemplateListResponse response = (SmsTemplateListResponse) request.fetch();
        return response;
	}

	/**
	 * After cancel, onPostExecute does not run, so only the dialog is closed and no spinner opens.
	 */
	protected final void onCancelled() {
        activity.loadingDialog.dismiss();
	}

	protected final void onPostExecute(Object result) {
        SmsTemplateListResponse response = (SmsTemplateListResponse) result;
        if (!this.isCancelled()) {
            activity.loadingDialog.dismiss();
            if (response.getCode().equals("1")) {
                // Each success replaces smsTemplates with a new list, so templates from an earlier
                // call are dropped. On failure the old list stays.
                activity.smsTemplates = new ArrayList<SmsTemplate>();
                // Templates are copied one at a time in the order the server returned them.
                for (int i = 0; i < response.templates.size(); i++) {
                    SmsTemplate smsTemplate = (SmsTemplate) response.templates
                            .get(i);
                    activity.smsTemplates.add(smsTemplate);
                }

                // Opened only after smsTemplates has been filled.
                activity.showSpinnerDialog();
            } else {
                activity.messageDialog.setMessage(response.desc);
                activity.messageDialog.show();
            }
        }
	}

	/**
	 * If cancel was already called, the dialog is not shown.
	 */
	protected final void onPreExecute() {
        if (!this.isCancelled()) {
            activity.loadingDialog.setMessage(activity
                    .getString(R.string.sm_my_customer_sms_template_query_task_prompt));
            activity.loadingDialog.show();
        }
	}

}
