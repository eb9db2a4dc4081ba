/*
 * Loads HomePageFragment's task list in three steps. onPreExecute shows the progress dialog,
 * doInBackground sends a DayTaskQdRequest built from the fragment's fields, and onPostExecute
 * closes the dialog and the header refresh and then refills taskList and the tab counts.
 * onCancelled closes the same dialog and refresh indicator, so both ways the task can end release
 * them.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerListResponse;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.request.DayTaskQdRequest;

import java.util.List;

/**
 * Loads the task list and tab counts for the selected date and state filter, then replaces the
 * fragment's task list with the result.
 */
final class OutcallTaskListTask extends AsyncTask  {
	/**
	 * Fragment that supplies the request fields and owns the dialog, list view, list and adapter
	 * this task updates.
	 */
	final HomePageFragment activity;

	OutcallTaskListTask(HomePageFragment activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The user code, date and state filter are read when the background step runs, not when
		// the task is created.
		DayTaskQdRequest request = new DayTaskQdRequest();
		request.userId = activity.userCode;
		request.day = activity.selectedDate;
		request.state = activity.taskStateFilter;
		// This response reaches onPostExecute unless the task is cancelled first.
		CustomerListResponse response = (CustomerListResponse) request.execute();
		return response;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		CustomerListResponse response = (CustomerListResponse)result;
		if (!isCancelled()) {
			activity.progressDialog.dismiss();
			activity.taskListView.finishHeaderRefresh();
			// Cleared before the code check, so a failed load shows an empty list with all tab
			// counts at zero.
			activity.taskList.clear();
			
			if (response.getCode().equals("1")) {
				// Five counts go to setTabCounts in the order snum0, snum1, snum2, total1, total2.
				// The failure branch passes five zeros in the same positions.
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
			
			// Notified on both branches, because taskList was cleared above either way.
			activity.taskAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		// If cancel has already been called, no dialog is shown, and onCancelled's dismiss then
		// has nothing to close.
		if (!isCancelled()) {
			activity.progressDialog.setMessage(activity.getString(R.string.sm_home_page_get_task_info_task_prompt));
			activity.progressDialog.show();
		}
	}
	
	/**
	 * AsyncTask calls this instead of onPostExecute after cancel, so the dialog and refresh
	 * indicator are closed here.
	 */
	@Override
	protected final void onCancelled() {
		activity.progressDialog.dismiss();
		activity.taskListView.finishHeaderRefresh();
	}
}
