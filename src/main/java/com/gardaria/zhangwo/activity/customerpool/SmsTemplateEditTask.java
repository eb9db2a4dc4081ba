/*
 * Saves changes to an existing template and returns the add screen to read-only display. It sends
 * the template's id with the edited title and content. On success it hides both edit fields,
 * copies the saved values into the text views and relabels the button with its edit text, which
 * the save listener reads to switch back into edit mode.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.EditSmsTempResponse;
import com.gardaria.zhangwo.request.EditSmsTempRequest;

/**
 * 编辑短信模板任务
 *
 */
final class SmsTemplateEditTask extends AsyncTask {

    final SmsTemplateAddSmActivity activity;

    SmsTemplateEditTask(SmsTemplateAddSmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        EditSmsTempRequest request = new EditSmsTempRequest();
        request.sid = activity.template.getId();
        // The title is sent in the request's type field.
        request.type = activity.titleValue;
        request.content = activity.contentValue;
        return request.fetch();
    }

    @Override
    protected final void onCancelled() {
        activity.dialogHelper.dismiss();
    }

    @Override
    protected final void onPostExecute(Object result) {
        EditSmsTempResponse response = (EditSmsTempResponse) result;

        if (isCancelled()) {
            return;
        }

        activity.dialogHelper.dismiss();

        if (response.getCode().equals("1")) {
            activity.titleEdit.setVisibility(View.GONE);
            activity.titleText.setText(activity.titleValue);
            activity.titleText.setVisibility(View.VISIBLE);
            activity.contentEdit.setVisibility(View.GONE);
            activity.contentText.setText(activity.contentValue);
            activity.contentText.setVisibility(View.VISIBLE);
            // SmsTemplateSaveClickListener compares the button text with this string to choose
            // between entering edit mode and saving, so the label carries the screen's state.
            activity.saveButton.setText(R.string.sm_sms_template_add_btn_edit);
            activity.progressDialog.setMessage(R.string.sm_sms_template_add_sms_template_edit_succ_prompt);
            activity.progressDialog.show();
        } else {
            // On failure the edit fields stay visible, so the user can correct the values and
            // resubmit.
            activity.progressDialog.setMessage(response.desc);
            activity.progressDialog.show();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.dialogHelper.setMessage(R.string.sm_sms_template_add_sms_template_edit_task_prompt);
        activity.dialogHelper.show();
    }

}
