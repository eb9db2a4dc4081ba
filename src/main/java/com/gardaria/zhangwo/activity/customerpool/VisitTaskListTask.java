/*
 * Loads the home page's visit-task list for one day in the background. onPreExecute shows the
 * progress dialog, and doInBackground sends the user code, selected date and state filter.
 * onPostExecute refills the fragment's taskList and tab counts: on success the five counts come
 * from the response and every customer record is appended in order, and on any other code all
 * counts become zero. notifyDataSetChanged runs in both cases, so the list view shows the cleared
 * or refilled taskList.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerPageResponse;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.request.CustomerDayTaskRequest;

import java.util.List;

/**
 * Same flow as OutcallTaskListTask but uses the day-task request and a page response. Both fill
 * the same taskList and tab counts.
 */
final class VisitTaskListTask extends AsyncTask  {
	final HomePageFragment activity;

	VisitTaskListTask(HomePageFragment activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		CustomerDayTaskRequest request = new CustomerDayTaskRequest();
		request.userId = activity.userCode;
		// The date and filter are read on the background thread when the task runs, not when the
		// task object was created.
		request.day = activity.selectedDate;
		request.state = activity.taskStateFilter;
		CustomerPageResponse response = (CustomerPageResponse) request.execute();
		return response;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		CustomerPageResponse response = (CustomerPageResponse)result;
		if (!isCancelled()) {
			activity.progressDialog.dismiss();
			activity.taskListView.finishHeaderRefresh();
			// Cleared before the code check, so a failed load shows an empty list and zero counts,
			// not the previous date's tasks.
			activity.taskList.clear();
			
			if (response.getCode().equals("1")) {
				activity.setTabCounts(response.snum0, response.snum1, response.snum2, response.total1, response.total2);
				List tempList = response.customers;
				for (int i = 0; i < tempList.size(); i ++) {
					RecordItem record = (RecordItem) tempList.get(i);
					activity.taskList.add(record);
				}
			}
			else {
				activity.setTabCounts(0, 0, 0, 0, 0);
			}
			activity.taskAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		if (!isCancelled()) {
			activity.progressDialog.setMessage(activity.getString(R.string.sm_home_page_get_task_info_task_prompt));
			activity.progressDialog.show();
		}
	}
	
	/**
	 * Runs instead of onPostExecute after cancel, so the dialog and refresh indicator must be
	 * closed here as well.
	 */
	@Override
	protected final void onCancelled() {
		activity.progressDialog.dismiss();
		activity.taskListView.finishHeaderRefresh();
	}
}
