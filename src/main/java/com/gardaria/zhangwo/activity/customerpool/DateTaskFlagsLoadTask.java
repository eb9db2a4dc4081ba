/*
 * Fetches per-day counts for activity.userCode on a worker thread. On the UI thread it rewrites
 * hasTask on every DateItem in activity.dateList by looking up its dateKey in response.dayMap,
 * then refreshes dateAdapter.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.model.DayStatsResponse;
import com.gardaria.zhangwo.model.ValueHolder;
import com.gardaria.zhangwo.request.CustomerMyCjRequest;

import java.util.HashMap;

/**
 * Marks each date in the fragment's date list with whether the server reports any tasks on that
 * day.
 */
final class DateTaskFlagsLoadTask extends AsyncTask {
	final HomePageFragment activity;

	DateTaskFlagsLoadTask(HomePageFragment activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		CustomerMyCjRequest request = new CustomerMyCjRequest();
		request.userId = activity.userCode;
		// onPostExecute calls getCode on this without a check, so execute must return a non-null
		// DayStatsResponse.
		DayStatsResponse response = (DayStatsResponse) request.execute();
		return response;
	}

	@Override
	protected final void onPostExecute(Object result) {
		DayStatsResponse response = (DayStatsResponse)result;
		// On a failed response the hasTask flags keep their earlier values and the adapter is not
		// refreshed.
		if (response.getCode().equals("1")) {
			// Values are cast to ValueHolder, so the map must hold only that type for the keys
			// that are looked up.
			HashMap dayMap = response.dayMap;
			for (int i = 0; i < activity.dateList.size(); i ++) {
				DateItem dateItem = (DateItem) activity.dateList.get(i);
				// A date missing from the map, or with a count of zero or less, gets hasTask
				// false, so every flag is rewritten on success.
				ValueHolder holder = (ValueHolder) dayMap.get(dateItem.dateKey);
				if ((holder != null) && (holder.count > 0)) {
					dateItem.hasTask = true;
				}
				else dateItem.hasTask = false;
			}
			
			activity.dateAdapter.notifyDataSetChanged();
		}
	}
}
