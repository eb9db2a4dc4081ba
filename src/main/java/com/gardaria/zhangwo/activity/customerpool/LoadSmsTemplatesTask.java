/*
 * Loads the user's SMS templates in the background with SmsTempsRequest, keyed by the activity's
 * accountKey, and rebuilds SmsTemplateSmActivity's templates list for its adapter. The list view
 * shows when the request returns code "1" with at least one template. An error code or an empty
 * result shows emptyLayout instead. No loading prompt is used.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.model.SmsTemplate;
import com.gardaria.zhangwo.model.SmsTemplateListResponse;
import com.gardaria.zhangwo.request.SmsTempsRequest;

final class LoadSmsTemplatesTask extends AsyncTask {
    final SmsTemplateSmActivity activity;

    private LoadSmsTemplatesTask(SmsTemplateSmActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    LoadSmsTemplatesTask(SmsTemplateSmActivity activity, byte marker) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        SmsTempsRequest req = new SmsTempsRequest();

        req.userId = activity.accountKey;

        return (SmsTemplateListResponse) req.fetch();
    }

    @Override
    protected final void onPostExecute(Object result) {
        SmsTemplateListResponse resp = (SmsTemplateListResponse) result;

        if (isCancelled())
            return;

        // Cleared before refilling, so a failed or empty load leaves no stale templates in the
        // adapter.
        activity.templates.clear();

        if (resp.getCode().equals("1") && resp.templates.size() > 0) {
            for (int i = 0; i < resp.templates.size(); i++) {
                SmsTemplate template = (SmsTemplate) resp.templates.get(i);

                activity.templates.add(template);
            }

            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        activity.adapter.notifyDataSetChanged();
    }
}
