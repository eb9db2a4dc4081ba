/*
 * Appends a follow-up record for the shown customer, then reloads the record list. It posts the
 * customer id, user id and appended text while the loading dialog shows. On code "1" it restarts
 * TrackRecordQueryTask before showing the success message; on any other code it shows the server's
 * description.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.AppendTaskPlanResponse;
import com.gardaria.zhangwo.request.AppendTaskPlanRequest;

/**
 * 保存跟进记录任务
 *
 */
final class TrackRecordAppendTask extends
		AsyncTask {

	final ShareCustomerSmActivity activity;

	TrackRecordAppendTask(ShareCustomerSmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		AppendTaskPlanRequest request = new AppendTaskPlanRequest();
		request.customerId = activity.customer.customerId;
		request.userId = activity.userId;
		request.content = activity.appendContent;
		return request.fetch();
	}

	@Override
	protected final void onCancelled() {
		activity.loadingDialog.dismiss();
	}

	@Override
	protected final void onPostExecute(Object result) {
		AppendTaskPlanResponse response = (AppendTaskPlanResponse) result;

		if (isCancelled()) {
			return;
		}

		activity.loadingDialog.dismiss();

		if (response.getCode().equals("1")) {
			// An older query that is still running is cancelled, so only the new query's result
			// refills the list.
			if (activity.loadTrackRecordTask != null && activity.loadTrackRecordTask.getStatus().equals(Status.RUNNING)) {
				activity.loadTrackRecordTask.cancel(true);
			}
			activity.loadTrackRecordTask = new TrackRecordQueryTask(activity);
			activity.loadTrackRecordTask.execute();
			activity.messageDialog.setMessage(R.string.sm_my_customer_track_record_append_succ_prompt);
			activity.messageDialog.show();
		}
		else {
			activity.messageDialog.setMessage(response.desc);
			activity.messageDialog.show();
		}
	}

	@Override
	protected final void onPreExecute() {
		// The loading dialog is shown only if cancel was not called before the task started.
		if (!isCancelled()) {
			activity.loadingDialog.setMessage(activity.getString(R.string.sm_my_customer_track_record_append_task_prompt));
			activity.loadingDialog.show();
		}
	}
}
