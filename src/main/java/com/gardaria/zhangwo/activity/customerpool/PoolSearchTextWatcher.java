/*
 * Drives CustomerPoolFragment's search from the search box. After each edit while searchMode is
 * set, it cancels the running CustomerPoolSearchTask, stores the trimmed keyword, and then either
 * clears the results and shows the prompt or starts a new search. The fragment's searchTask field
 * holds the newest task so the next edit can cancel it.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Starts a search for each change to the keyword while search mode is on.
 */
final class PoolSearchTextWatcher implements TextWatcher {
	/**
	 * Fragment whose searchMode, keyword, views and task this watcher reads and replaces.
	 */
	final CustomerPoolFragment owner;

	PoolSearchTextWatcher(CustomerPoolFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Changes made while search mode is off, such as clearing the box on close, are ignored.
		if (this.owner.searchMode) {
			// Any running search is cancelled first, so only the latest keyword's results arrive.
			if (this.owner.searchTask != null
					&& this.owner.searchTask.getStatus() == AsyncTask.Status.RUNNING)
				this.owner.searchTask.cancel(true);

			// The keyword is trimmed, so whitespace-only input counts as empty and shows the
			// prompt instead of searching.
			this.owner.searchKeyword = s.toString().trim();
			if (this.owner.searchKeyword.equals("")) {
				this.owner.searchPromptLayout.setVisibility(View.VISIBLE);
				// Old rows are removed and the adapter is told before the list is hidden, so it is
				// empty when shown again.
				this.owner.searchCustomers.clear();
				this.owner.searchAdapter.notifyDataSetChanged();
				this.owner.searchListView.setVisibility(View.GONE);
			} else {
				this.owner.searchPromptLayout.setVisibility(View.GONE);
				this.owner.searchListView.setVisibility(View.VISIBLE);
				// A new task is made for each search because an AsyncTask instance can be executed
				// only once.
				this.owner.searchTask = new CustomerPoolSearchTask(this.owner);
				this.owner.searchTask.execute(new Boolean[] { Boolean.valueOf(false) });
			}
		}
	}
}
