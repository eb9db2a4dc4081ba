/*
 * Fetches a customer's claim condition in the background with GetRlTjRequest, keyed by the
 * activity's customerId, and shows the result on ClaimRequireSmActivity. A loading prompt runs
 * from onPreExecute until the task completes or is cancelled. On code "1" the response's gxShix
 * text goes into expireDateText; otherwise desc appears in a short toast.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.GxShixResponse;
import com.gardaria.zhangwo.request.GetRlTjRequest;

final class ClaimConditionLoadTask extends AsyncTask {
    final ClaimRequireSmActivity activity;

    ClaimConditionLoadTask(ClaimRequireSmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        GetRlTjRequest req = new GetRlTjRequest();

        req.customerId = activity.customerId;

        return (GxShixResponse)req.fetch();
    }

    @Override
    protected final void onCancelled() {
        activity.loadingHelper.dismiss();
    }

    @Override
    protected final void onPostExecute(Object result) {
        GxShixResponse resp = (GxShixResponse)result;

        if (isCancelled())
            return;

        activity.loadingHelper.dismiss();

        // Any code other than "1" counts as failure and leaves expireDateText unchanged.
        if (resp.getCode().equals("1"))
            activity.expireDateText.setText(resp.gxShix);
        else
            Toast.makeText(activity, resp.desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onPreExecute() {
        if (isCancelled())
            return;

        activity.loadingHelper.setMessage(activity.getString(R.string.sm_claim_require_get_claim_condition_task_prompt));
        activity.loadingHelper.show();
    }
}
