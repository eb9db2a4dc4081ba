/*
 * Fetches the track plans of activity.customer for activity.userId with a loading dialog shown
 * while the request runs. onPostExecute refills activity.trackPlans and shows either the list or
 * the empty layout, and on a failure it also shows the server's desc. onCancelled closes only the
 * loading dialog, so the list and layouts stay as they were.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TrackListResponse;
import com.gardaria.zhangwo.model.TrackPlan;
import com.gardaria.zhangwo.request.PlanListRequest;

/**
 * Loads the track plans for the customer and user into activity.trackPlans, then toggles between
 * the list and the empty layout.
 */
final class ShareTrackPlanQueryTask extends AsyncTask {
	final ShareCustomerSmActivity activity;

	ShareTrackPlanQueryTask(ShareCustomerSmActivity activity) {
        this.activity = activity;
    }

	protected final Object doInBackground(Object[] parameters) {
        PlanListRequest request = new PlanListRequest();
        request.userId = activity.userId;
        // activity.customer must be set before execute, because its id is read here on the worker
        // thread.
        request.customerId = activity.customer.customerId;
        TrackListResponse response = (TrackListResponse) request
                .fetch();
        return response;
	}

	protected final void onCancelled() {
        activity.loadingDialog.dismiss();
	}

	protected final void onPostExecute(Object result) {
        TrackListResponse response = (TrackListResponse) result;
        if (!this.isCancelled()) {
            activity.loadingDialog.dismiss();
            // The list is cleared before the code is checked, so a failed query also leaves it
            // empty.
            activity.trackPlans.clear();
            if (response.getCode().equals("1")) {
                // A successful but empty result shows the empty layout, and no message.
                if (response.records.size() > 0) {
                    for (int i = 0; i < response.records.size(); i++) {
                        TrackPlan trackPlan = (TrackPlan) response.records
                                .get(i);
                        // Plans are appended to the same list object that was cleared above, in
                        // the server's order.
                        activity.trackPlans.add(trackPlan);
                    }

                    activity.trackPlanList.setVisibility(View.VISIBLE);
                    activity.trackPlanEmptyLayout.setVisibility(View.GONE);
                } else {
                    activity.trackPlanList.setVisibility(View.GONE);
                    activity.trackPlanEmptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A failure shows the empty layout as well as the server's message.
                activity.trackPlanList.setVisibility(View.GONE);
                activity.trackPlanEmptyLayout.setVisibility(View.VISIBLE);
                activity.messageDialog.setMessage(response.desc);
                activity.messageDialog.show();
            }

            // Called on every result that was not cancelled, including failures, so the adapter
            // reflects the cleared list.
            activity.trackPlanAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * If cancel was already called, the dialog is not shown.
	 */
	protected final void onPreExecute() {
        if (!this.isCancelled()) {
            activity.loadingDialog.setMessage(activity
                    .getString(R.string.sm_my_customer_track_plan_query_task_prompt));
            activity.loadingDialog.show();
        }
	}
	
}
