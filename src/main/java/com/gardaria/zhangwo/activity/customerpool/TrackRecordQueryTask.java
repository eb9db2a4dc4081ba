/*
 * Loads the customer's follow-up history and refills the activity's trackRecords list. The list is
 * cleared before the code is checked, so a failed query also empties it. On success every returned
 * item is copied in, and either the list view or the empty layout is shown, depending on whether
 * any items came back.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TrackRecordListResponse;
import com.gardaria.zhangwo.model.TrackRecord;
import com.gardaria.zhangwo.request.HistTrackRequest;

/**
 * 查询跟进记录任务
 *
 */
final class TrackRecordQueryTask extends
		AsyncTask {

	final ShareCustomerSmActivity activity;

	TrackRecordQueryTask(ShareCustomerSmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		HistTrackRequest request = new HistTrackRequest();
		request.customerId = activity.customer.customerId;
		return request.fetch();
	}

	@Override
	protected final void onCancelled() {
		activity.loadingDialog.dismiss();
	}

	@Override
	protected final void onPostExecute(Object result) {
		TrackRecordListResponse response = (TrackRecordListResponse) result;

		if (isCancelled()) {
			return;
		}

		activity.loadingDialog.dismiss();

		activity.trackRecords.clear();
		if (response.getCode().equals("1")) {
			if (response.items.size() > 0) {
				// Items are cast one by one, so an entry that is not a TrackRecord throws here.
				for(int i=0;i<response.items.size();i++){
					TrackRecord trackRecord = (TrackRecord) response.items.get(i);
					activity.trackRecords.add(trackRecord);
				}
				activity.trackRecordList.setVisibility(View.VISIBLE);
				activity.trackRecordEmptyLayout.setVisibility(View.GONE);
			}
			else {
				activity.trackRecordList.setVisibility(View.GONE);
				activity.trackRecordEmptyLayout.setVisibility(View.VISIBLE);
			}
		}
		else {
			//跟进记录查询失败
			activity.trackRecordList.setVisibility(View.GONE);
			activity.trackRecordEmptyLayout.setVisibility(View.VISIBLE);

			// On failure the empty layout is shown together with the server's description in the
			// message dialog.
			activity.messageDialog.setMessage(response.desc);
			activity.messageDialog.show();
		}

		// The adapter is notified on every path past the cancellation check, so the view matches
		// the just-cleared or refilled list.
		activity.trackRecordAdapter.notifyDataSetChanged();
	}

	@Override
	protected final void onPreExecute() {
		if (!isCancelled()) {
			activity.loadingDialog.setMessage(activity.getString(R.string.sm_my_customer_track_record_query_task_prompt));
			activity.loadingDialog.show();
		}
	}

}
