/*
 * Loads the customer's trade records and refills the activity's tradeInfos list, in the same way
 * as the follow-up query. The loading dialog covers the request. Afterwards the list is cleared
 * and filled from the response only when the code is "1", and either the list view or the empty
 * layout becomes visible.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.HouseListResponse;
import com.gardaria.zhangwo.model.TradeInfo;
import com.gardaria.zhangwo.request.CjListRequest;

/**
 * 查询交易信息任务
 *
 */
final class TradeInfoQueryTask extends
		AsyncTask {

	final ShareCustomerSmActivity activity;

	TradeInfoQueryTask(ShareCustomerSmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Only the customer id is sent; the response is read as a HouseListResponse whose items
		// must be TradeInfo objects.
		CjListRequest request = new CjListRequest();
		request.customerId = activity.customer.customerId;
		return request.fetch();
	}

	@Override
	protected final void onCancelled() {
		activity.loadingDialog.dismiss();
	}

	@Override
	protected final void onPostExecute(Object result) {
		HouseListResponse response = (HouseListResponse) result;

		if (isCancelled()) {
			return;
		}

		activity.loadingDialog.dismiss();

		activity.tradeInfos.clear();
		if (response.getCode().equals("1")) {
			if (response.items.size() > 0) {
				for(int i=0;i<response.items.size();i++){
					TradeInfo tradeInfo = (TradeInfo) response.items.get(i);
					activity.tradeInfos.add(tradeInfo);
				}
				activity.tradeInfoList.setVisibility(View.VISIBLE);
				activity.tradeInfoEmptyLayout.setVisibility(View.GONE);
			}
			else {
				activity.tradeInfoList.setVisibility(View.GONE);
				activity.tradeInfoEmptyLayout.setVisibility(View.VISIBLE);
			}
		}
		else {
			//交易信息查询任务执行失败
			activity.tradeInfoList.setVisibility(View.GONE);
			// A failed query leaves the list empty, shows the empty layout and shows the server's
			// description.
			activity.tradeInfoEmptyLayout.setVisibility(View.VISIBLE);
			activity.messageDialog.setMessage(response.desc);
			activity.messageDialog.show();
		}

		// Notifying on every path past the cancellation check keeps the adapter in step with the
		// cleared list.
		activity.tradeInfoAdapter.notifyDataSetChanged();
	}

	@Override
	protected final void onPreExecute() {
		if (!isCancelled()) {
			activity.loadingDialog.setMessage(activity.getString(R.string.sm_my_customer_trade_info_query_task_prompt));
			activity.loadingDialog.show();
		}
	}

}
