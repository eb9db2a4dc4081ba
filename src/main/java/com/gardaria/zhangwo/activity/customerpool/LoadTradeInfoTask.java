/*
 * Fetches the customer's trade records with a CjListRequest on a worker thread and refreshes the
 * detail screen's trade list. onPostExecute refills tradeInfos only when the code is "1", shows
 * the list when it has items and the empty layout otherwise, then notifies tradeAdapter.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.model.HouseListResponse;
import com.gardaria.zhangwo.model.TradeInfo;
import com.gardaria.zhangwo.request.CjListRequest;

/**
 * The async task for loading record list.
 * 
 */
final class LoadTradeInfoTask extends AsyncTask<Object, Void, Object> {

	final CustomerDetailSmActicity activity;

	LoadTradeInfoTask(CustomerDetailSmActicity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		CjListRequest task = new CjListRequest();
		task.customerId = activity.customerBrief.customerId;
		return task.fetch();
	}

	@Override
	protected void onPostExecute(Object result) {
		HouseListResponse response = (HouseListResponse) result;
		if (!isCancelled()) {
			// Cleared before the code check, so a failed or empty fetch leaves no stale rows.
			activity.tradeInfos.clear();
			if (response.getCode().equals("1")) {
				if (response.items.size() > 0) {
					for (int i = 0; i < response.items.size(); i++) {
						TradeInfo trade = (TradeInfo) response.items.get(i);
						activity.tradeInfos.add(trade);
					}
					activity.tradeListView.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
				} else {
					activity.tradeListView.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				activity.tradeListView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			activity.tradeAdapter.notifyDataSetChanged();
		}
	}
}
