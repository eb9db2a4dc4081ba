/*
 * Reloads the customer's track plans from the server into activity.trackPlans and switches between
 * the list and its empty view. The list is cleared before the response code is checked, so a
 * failed query also empties it, shows the empty view and reports desc in messageDialog.
 * notifyDataSetChanged runs on every result that was not cancelled, so the adapter redraws from
 * the updated list.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TrackListResponse;
import com.gardaria.zhangwo.model.TrackPlan;
import com.gardaria.zhangwo.request.PlanListRequest;

// Queries the customer's track plans
final class TrackPlanQueryTask extends AsyncTask {
	final MyCustomerSmActivity activity;

	TrackPlanQueryTask(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		PlanListRequest request = new PlanListRequest();
		request.userId = activity.userId;
		request.customerId = activity.customerBrief.customerId;
		TrackListResponse response = (TrackListResponse) request.execute();
		return response;
	}

	@Override
	protected final void onPostExecute(Object result) {
		TrackListResponse data = (TrackListResponse)result;
		if (!isCancelled()) {
			activity.helper.dismiss();
			activity.trackPlans.clear();
			
			if (data.getCode().equals("1")) {
				// On success, an empty record list shows the empty view without any message.
				if (data.records.size() > 0) {
					// Records are appended in server order, each cast to TrackPlan.
					for (int i = 0; i < data.records.size(); i ++) {
						TrackPlan itemData = (TrackPlan) data.records.get(i);
						activity.trackPlans.add(itemData);
					}
					activity.trackPlanList.setVisibility(View.VISIBLE);
					activity.trackPlanEmptyView.setVisibility(View.GONE);
				}
				else {
					activity.trackPlanList.setVisibility(View.GONE);
					activity.trackPlanEmptyView.setVisibility(View.VISIBLE);
				}
			}
			else {
				activity.trackPlanList.setVisibility(View.GONE);
				activity.trackPlanEmptyView.setVisibility(View.VISIBLE);
				activity.messageDialog.setMessage(data.desc);
				activity.messageDialog.show();
			}

			activity.trackPlanAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final void onPreExecute() {
		if (!isCancelled()) {
			activity.helper.setMessage(activity.getString(R.string.sm_my_customer_track_plan_query_task_prompt));
			activity.helper.show();
		}
	}

	/**
	 * Cancelling only dismisses the prompt; the list and views stay as they were.
	 */
	@Override
	protected final void onCancelled() {
		activity.helper.dismiss();
	}
}
