/*
 * Fetches the pool entry for the activity's current customer and shows its name, sex, masked
 * phone, previous owner and two dates. Unlike ClaimInfoQueryTask, it writes these views without
 * checking which panel is visible. The loading dialog is shown in onPreExecute and closed in
 * onPostExecute or onCancelled, while the request runs in doInBackground.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.PoolInfoResponse;
import com.gardaria.zhangwo.request.PoolInfoRequest;
import com.gardaria.zhangwo.util.StringUtil;

final class CustomerPoolInfoQueryTask extends AsyncTask {
	final ShareCustomerSmActivity activity;

	private CustomerPoolInfoQueryTask(ShareCustomerSmActivity activity) {
        this.activity = activity;
    }

	/**
	 * The byte argument is never read; this constructor only forwards to the private one.
	 */
	CustomerPoolInfoQueryTask(ShareCustomerSmActivity activity, byte unused) {
        this(activity);
    }

	protected final Object doInBackground(Object[] args) {
        PoolInfoRequest request = new PoolInfoRequest();
        request.customerId = activity.customer.customerId;
        PoolInfoResponse response = (PoolInfoResponse) request.fetch();
        return response;
	}

	protected final void onCancelled() {
        activity.loadingDialog.dismiss();
	}

	protected final void onPostExecute(Object result) {
        PoolInfoResponse response = (PoolInfoResponse) result;
        if (!this.isCancelled()) {
            activity.loadingDialog.dismiss();
            if (response.getCode().equals("1")) {
                activity.dataNameText.setText(response.name);
                // Sex codes "1" and "2" map to fixed labels. Any other value keeps sexText2's
                // previous text.
                if (response.sex.equals("1")) {
                    activity.sexText2.setText("男");
                } else if (response.sex.equals("2")) {
                    activity.sexText2.setText("女");
                }

                activity.dataPhoneText.setText(StringUtil
                        .maskPhone(response.phone));
                // The previous owner comes from userName here, where ClaimInfoQueryTask uses
                // oldName for the same view.
                activity.oldSalesManText.setText(response.userName);
                // Both dates are cut with safeSubstring to the range 0 to 10.
                activity.createDateText.setText(StringUtil.safeSubstring(response.createTime, 0, 10));
                activity.shareDateText.setText(StringUtil.safeSubstring(response.inTime, 0, 10));

            } else {
                // Any code other than "1" blanks all six views, and no message is shown.
                activity.dataNameText.setText("");
                activity.sexText2.setText("");
                activity.dataPhoneText.setText("");
                activity.oldSalesManText.setText("");
                activity.createDateText.setText("");
                activity.shareDateText.setText("");

            }
        }
	}

	protected final void onPreExecute() {
        if (!this.isCancelled()) {
            activity.loadingDialog
                    .setMessage(activity
                            .getString(R.string.sm_share_customer_customer_pool_info_query_task_prompt));
            activity.loadingDialog.show();
        }
	}

}
