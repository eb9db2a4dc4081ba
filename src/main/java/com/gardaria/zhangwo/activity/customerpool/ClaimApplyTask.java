/*
 * Sends a claim request for the activity's current customer under the activity's user id, then
 * reports the result through the activity's dialogs. AsyncTask calls onPreExecute on the UI thread
 * to show the loading dialog and runs the request in doInBackground off that thread. It then
 * passes the response to onPostExecute back on the UI thread, while onCancelled only closes the
 * loading dialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.ApplyPoolResponse;
import com.gardaria.zhangwo.request.ApplyPoolRequest;

final class ClaimApplyTask extends AsyncTask {
	final ShareCustomerSmActivity activity;

	ClaimApplyTask(ShareCustomerSmActivity activity) {
        this.activity = activity;
    }

	/**
	 * userId and customer are read here on the worker thread, so both must be set on the activity
	 * before execute is called.
	 */
	protected final Object doInBackground(Object[] parameters) {
        ApplyPoolRequest request = new ApplyPoolRequest();
        request.userId = activity.userId;
        request.customerId = activity.customer.customerId;
        ApplyPoolResponse response = (ApplyPoolResponse) request.fetch();
        return response;
	}

	protected final void onCancelled() {
        activity.loadingDialog.dismiss();
	}

	protected final void onPostExecute(Object result) {
        ApplyPoolResponse response = (ApplyPoolResponse) result;
        if (!this.isCancelled()) {
            activity.loadingDialog.dismiss();
            // Only a code of "1" counts as success. Any other code shows the server's desc text
            // instead of the fixed prompt and does not set submitting.
            if (response.getCode().equals("1")) {
                // Set before the message is shown, so DismissHandler closes the screen when it is
                // dismissed.
                activity.submitting = true;
                activity.messageDialog.setMessage(R.string.sm_share_customer_customer_claim_apply_succ_prompt);
                activity.messageDialog.show();
            } else {
                activity.messageDialog.setMessage(response.desc);
                activity.messageDialog.show();
            }
        }
	}

	protected final void onPreExecute() {
        if (!this.isCancelled()) {
            activity.loadingDialog.setMessage(activity.getString(R.string.sm_share_customer_customer_claim_apply_task_prompt));
            activity.loadingDialog.show();
        }
	}

}
