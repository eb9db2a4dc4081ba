/*
 * Fetches the unread-notice count for the HomePageFragment's userCode on a background thread. On
 * the main thread it then calls showUnreadNotice with the count and notifyType when the response
 * code is "1". A count of zero or below is shown as zero with a null type.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.model.NotifyCountResponse;
import com.gardaria.zhangwo.request.NoticeMyNoticeRequest;

/**
 *	Queries the count of unread notices.
 */
final class UnreadNoticeCountTask extends AsyncTask {
	final HomePageFragment activity;

	UnreadNoticeCountTask(HomePageFragment activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		NoticeMyNoticeRequest request = new NoticeMyNoticeRequest();
		request.userId = activity.userCode;
		NotifyCountResponse response = (NotifyCountResponse) request.execute();
		return response;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// A non-success code changes nothing, so the unread display keeps its previous state.
		NotifyCountResponse response = (NotifyCountResponse)result;
		// on success show the count if positive, else show zero
		if (response.getCode().equals("1")) {
			if (response.count > 0) activity.showUnreadNotice(response.count, response.notifyType);
			else activity.showUnreadNotice(0, null);
		}
	}
}
