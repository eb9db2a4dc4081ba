/*
 * Saves a new SMS template in the background and reports the outcome. onPreExecute shows a
 * progress dialog, doInBackground sends the account key, title and content read from the activity,
 * and onPostExecute dismisses that dialog and shows either a success prompt or the server's
 * description.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.AddSmsTempResponse;
import com.gardaria.zhangwo.request.NoticeAddSmsTempRequest;

/**
 * 保存短信模板任务
 *
 */
final class SmsTemplateAddTask extends AsyncTask {

    final SmsTemplateAddSmActivity activity;

    SmsTemplateAddTask(SmsTemplateAddSmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        NoticeAddSmsTempRequest request = new NoticeAddSmsTempRequest();
        // These values come from fields that SmsTemplateSaveClickListener trimmed and checked as
        // non-empty before starting the task.
        request.userId = activity.accountKey;
        request.title = activity.titleValue;
        request.content = activity.contentValue;
        return request.execute();
    }

    @Override
    protected final void onCancelled() {
        activity.dialogHelper.dismiss();
    }

    @Override
    protected final void onPostExecute(Object result) {
        AddSmsTempResponse response = (AddSmsTempResponse) result;

        if (isCancelled()) {
            return;
        }

        activity.dialogHelper.dismiss();

        if (response.getCode().equals("1")) {
            // Setting saving before the dialog shows lets SmsTemplateAddDismissListener finish the
            // screen on the next dismissal; any code other than "1" leaves it unset so the user
            // can retry.
            activity.saving = true;
            activity.progressDialog.setMessage(R.string.sm_sms_template_add_sms_template_add_succ_prompt);
            activity.progressDialog.show();
        } else {
            activity.progressDialog.setMessage(response.desc);
            activity.progressDialog.show();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.dialogHelper.setMessage(R.string.sm_sms_template_add_sms_template_add_task_prompt);
        activity.dialogHelper.show();
    }

}
