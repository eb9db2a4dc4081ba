/*
 * Fetches the claim record for the activity's current customer and writes it into whichever of two
 * panels is showing, checking customerDataView first and then claimInfoView. onPreExecute shows
 * the loading dialog and doInBackground runs the request. onPostExecute then fills or blanks that
 * panel's text views on the UI thread, while onCancelled just closes the dialog. Visibility is
 * checked when the response arrives, not when the task starts, so a panel switched in the meantime
 * decides which views are written.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.PersonDetailResponse;
import com.gardaria.zhangwo.request.RlInfoRequest;
import com.gardaria.zhangwo.util.StringUtil;

final class ClaimInfoQueryTask extends AsyncTask {
	final ShareCustomerSmActivity activity;

	private ClaimInfoQueryTask(ShareCustomerSmActivity activity) {
        this.activity = activity;
    }

	/**
	 * The byte argument is never read; this constructor only forwards to the private one.
	 */
	ClaimInfoQueryTask(ShareCustomerSmActivity activity, byte unused) {
        this(activity);
    }

	protected final Object doInBackground(Object[] args) {
        RlInfoRequest request = new RlInfoRequest();
        // Only the customer id goes into the request, and it is read on the worker thread, so
        // customer must be set before execute.
        request.customerId = activity.customer.customerId;
        PersonDetailResponse response = (PersonDetailResponse) request.fetch();
        return response;
	}

	protected final void onCancelled() {
        activity.loadingDialog.dismiss();
	}

	protected final void onPostExecute(Object result) {
        PersonDetailResponse response = (PersonDetailResponse) result;
        if (!this.isCancelled()) {
            activity.loadingDialog.dismiss();
            // A code of "1" fills the visible panel. If neither panel is visible, nothing is
            // written on success or on failure.
            if (response.getCode().equals("1")) {
                if (activity.customerDataView.getVisibility() == View.VISIBLE) {
                    activity.dataNameText.setText(response.name);
                    // Sex codes "1" and "2" each map to a fixed label. Any other value leaves
                    // sexText2 holding its previous text.
                    if (response.sex.equals("1")) {
                        activity.sexText2.setText("男");
                    } else if (response.sex.equals("2")) {
                        activity.sexText2.setText("女");
                    }

                    // The phone goes through StringUtil.maskPhone instead of being set directly.
                    activity.dataPhoneText.setText(StringUtil.maskPhone(response.phone));
                    activity.oldSalesManText.setText(response.oldName);
                    activity.applyDateText.setText(StringUtil
                            .safeSubstring(response.applyTime, 0, 10));
                    // States "1", "2" and "3" pick the approval, passed and not-passed strings.
                    // Any other state leaves stateText unchanged.
                    switch (response.state) {
                        case "1":
                            activity.stateText
                                    .setText(R.string.sm_share_customer_customer_data_state_approval);
                            break;
                        case "2":
                            activity.stateText
                                    .setText(R.string.sm_share_customer_customer_data_state_through);
                            break;
                        case "3":
                            activity.stateText
                                    .setText(R.string.sm_share_customer_customer_data_state_not_through);
                            break;
                    }
                    activity.approvalDateText.setText(StringUtil
                            .safeSubstring(response.approvalTime, 0, 10));
                    activity.approverText.setText(response.approverName);
                } else if (activity.claimInfoView.getVisibility() == View.VISIBLE) {
                    // This panel gets only the four dates, each cut with safeSubstring to the
                    // range 0 to 10.
                    activity.createDate2Text.setText(StringUtil.safeSubstring(response.createTime,
                            0, 10));
                    activity.applyDate2Text.setText(StringUtil
                            .safeSubstring(response.applyTime, 0, 10));
                    activity.approvalDate2Text.setText(StringUtil.safeSubstring(response.approvalTime,
                            0, 10));
                    activity.expireDateText
                            .setText(StringUtil.safeSubstring(response.dueTime, 0, 10));
                }
            } else if (activity.customerDataView.getVisibility() == View.VISIBLE) {
                activity.dataNameText.setText("");
                activity.sexText2.setText("");
                activity.dataPhoneText.setText("");
                activity.oldSalesManText.setText("");
                activity.applyDateText.setText("");
                activity.stateText.setText("");
                activity.approvalDateText.setText("");
                activity.approverText.setText("");
            } else if (activity.claimInfoView.getVisibility() == View.VISIBLE) {
                activity.createDate2Text.setText("");
                activity.applyDate2Text.setText("");
                activity.approvalDate2Text.setText("");
                activity.expireDateText.setText("");
            }
        }
	}

	protected final void onPreExecute() {
        if (!this.isCancelled()) {
            activity.loadingDialog.setMessage(activity
                    .getString(R.string.sm_share_customer_customer_claim_info_query_task_prompt));
            activity.loadingDialog.show();
        }
	}

}
