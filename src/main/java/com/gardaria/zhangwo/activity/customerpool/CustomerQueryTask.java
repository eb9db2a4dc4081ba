/*
 * Runs one customer pool query. Off the UI thread it builds a PoolsRequest from the fragment's
 * current filters and page. On the UI thread it then replaces or appends to the fragment's
 * customer list, updates the tab counts and shows or hides the load-more footer. The first Boolean
 * parameter chooses appending over replacing.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.request.PoolsRequest;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.model.RecordPageResponse;

import java.util.List;

final class CustomerQueryTask extends AsyncTask {
	final CustomerPoolFragment owner;
	private boolean loadMore = false;

	@Override
	protected final Object doInBackground(Object[] params) {
		Boolean[] tparams = (Boolean[]) params;

		// A null first parameter leaves loadMore false, which gives a replacing load.
		if (tparams[0] != null)
			this.loadMore = tparams[0];

		PoolsRequest request = new PoolsRequest();
		request.userId = this.owner.currentUserId;
		request.type = this.owner.gradeFilter;
		request.state = this.owner.stateFilter;
		request.startTime = this.owner.startDate;
		request.endTime = this.owner.endDate;
		// For an append, loadCustomers has already advanced pageNo.
		request.pageNo = String.valueOf(this.owner.pageNo);
		return (RecordPageResponse) request.fetch();
	}

	@Override
	protected final void onCancelled() {
		// After cancel, AsyncTask calls this instead of onPostExecute, so it has to close the
		// dialog and stop whichever refresh indicator matches loadMore.
		this.owner.loadingDialog.dismiss();
		if (this.loadMore)
			this.owner.customerListView.finishFooterRefresh();
		else
			this.owner.customerListView.finishHeaderRefresh();
	}

	@Override
	protected final void onPostExecute(Object result) {
		RecordPageResponse response = (RecordPageResponse) result;
		if (!this.isCancelled()) {
			this.owner.loadingDialog.dismiss();
			if (this.loadMore) {
				this.owner.customerListView.finishFooterRefresh();
			} else {
				this.owner.customerListView.finishHeaderRefresh();
				// Clearing happens before the response code is checked, so a failed fresh load
				// leaves the list empty.
				this.owner.customers.clear();
			}

			// "1" means success. The tab counts come from shareCount, applyCount and claimCount.
			if (response.getCode().equals("1")) {
				this.owner.setTabCounts(response.shareCount,
						response.applyCount, response.claimCount);

				List items = response.items;
				for (int i = 0; i < items.size(); i++) {
					RecordItem item = (RecordItem) items.get(i);
					this.owner.customers.add(item);
				}

				this.owner.pageNo = response.pageNo;
				this.owner.pageCount = response.pageCount;
			} else {
				// Undoes the advance from loadCustomers; for example, pageNo 3 goes back to 2, so
				// the next load-more requests page 3 again.
				if (this.loadMore)
					this.owner.pageNo--;
				Toast.makeText(this.owner.getActivity(), response.desc,
						Toast.LENGTH_SHORT).show();
				this.owner.setTabCounts(0, 0, 0);
			}

			this.owner.customerAdapter.notifyDataSetChanged();

			// With pageCount 3, pageNo 2 shows the footer and pageNo 3 hides it; an empty list
			// always hides it.
			if (this.owner.customers.size() > 0
					&& this.owner.pageNo < this.owner.pageCount) {
				this.owner.customerListView.showFooter();
			} else {
				this.owner.customerListView.hideFooter();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		if (!this.isCancelled()) {
			this.owner.loadingDialog
					.setMessage(this.owner
							.getString(R.string.sm_customer_pool_customer_pool_list_query_task_prompt));
			this.owner.loadingDialog.show();
		}
	}

	CustomerQueryTask(CustomerPoolFragment owner) {
		super();
		this.owner = owner;
	}
}
