/*
 * Deletes the template chosen by the swipe listener and updates the list. The swipe listener
 * stores selectedIndex and selectedTitle before starting this task; the id goes to the server, and
 * on code "1" the entry at selectedIndex is removed and the adapter refreshed, otherwise the
 * server's description is toasted.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.DelSmsTempResponse;
import com.gardaria.zhangwo.request.NoticeDelSmsTempRequest;

/**
 * 删除短信模板任务
 *
 */
final class SmsTemplateDeleteTask extends AsyncTask {

    final SmsTemplateSmActivity activity;

    SmsTemplateDeleteTask(SmsTemplateSmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        NoticeDelSmsTempRequest request = new NoticeDelSmsTempRequest();
        // selectedTitle holds the template id, not its title.
        request.templateId = activity.selectedTitle;
        return request.execute();
    }

    @Override
    protected final void onCancelled() {
        activity.dialogHelper.dismiss();
    }

    @Override
    protected final void onPostExecute(Object result) {
        DelSmsTempResponse response = (DelSmsTempResponse) result;

        if (isCancelled()) {
            return;
        }

        activity.dialogHelper.dismiss();

        if (response.getCode().equals("1")) {
            // Removal uses the index captured at swipe time, so the list must keep its order
            // between the swipe and this result.
            activity.templates.remove(activity.selectedIndex);
            activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, response.desc, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.dialogHelper.setMessage(R.string.sm_sms_template_sms_template_delete_task_prompt);
        activity.dialogHelper.show();
    }

}
