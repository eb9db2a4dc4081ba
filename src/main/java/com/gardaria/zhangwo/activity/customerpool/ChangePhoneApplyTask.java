/*
 * Changes a customer's phone number in two server calls on a background thread.
 * CheckCustomerPhoneRequest first checks the new number for the user. Only when that check returns
 * code "1" does EditCusPhoneRequest send the change, with the customer id and the remark as its
 * reason. Inputs come from fields that ApplyChangePhoneSmActivity fills before execute. The
 * loadingHelper prompt is shown in onPreExecute and dismissed on completion or cancellation.
 * Success sets RESULT_OK, raises the submitting flag and shows loadingDialog with a success text;
 * failure shows the server's desc in messageDialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.ActionResponse;
import com.gardaria.zhangwo.model.EditCusPhoneResponse;
import com.gardaria.zhangwo.request.CheckCustomerPhoneRequest;
import com.gardaria.zhangwo.request.EditCusPhoneRequest;

final class ChangePhoneApplyTask extends AsyncTask {
    final ApplyChangePhoneSmActivity activity;

    ChangePhoneApplyTask(ApplyChangePhoneSmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Starts empty and is replaced by the edit response when the check passes, so a single
        // response object always reaches onPostExecute.
        EditCusPhoneResponse resp = new EditCusPhoneResponse();

        CheckCustomerPhoneRequest req1 = new CheckCustomerPhoneRequest();

        req1.phone = activity.newPhone;
        req1.userId = activity.userId;

        ActionResponse resp1 = (ActionResponse)req1.fetch();

        // The edit request is sent only when the check returns "1"; any other code, such as "0",
        // skips it.
        if (resp1.getCode().equals("1")) {
            EditCusPhoneRequest req2 = new EditCusPhoneRequest();

            req2.customerId = activity.customerId;
            req2.userId = activity.userId;
            req2.newPhone = activity.newPhone;
            req2.reason = activity.remark;

            resp = (EditCusPhoneResponse)req2.fetch();
        } else {
            // A failed check is copied into a fresh EditCusPhoneResponse so onPostExecute handles
            // failures from either step the same way.
            resp.setCode(resp1.getCode());
            resp.desc = resp1.desc;
        }

        return resp;
    }

    @Override
    protected final void onCancelled() {
        activity.loadingHelper.dismiss();
    }

    @Override
    protected final void onPostExecute(Object result) {
        EditCusPhoneResponse resp = (EditCusPhoneResponse)result;

        if (isCancelled())
            return;

        activity.loadingHelper.dismiss();

        if (resp.getCode().equals("1")) {
            activity.setResult(Activity.RESULT_OK);
            activity.submitting = true;

            activity.loadingDialog.setMessage(R.string.sm_apply_change_phone_edit_customer_phone_succ);
            activity.loadingDialog.show();
        } else {
            activity.messageDialog.setMessage(resp.desc);
            activity.messageDialog.show();
        }
    }

    @Override
    protected final void onPreExecute() {
        if (isCancelled())
            return;

        activity.loadingHelper.setMessage(activity.getString(R.string.sm_apply_change_phone_edit_customer_phone_task));
        activity.loadingHelper.show();
    }
}
