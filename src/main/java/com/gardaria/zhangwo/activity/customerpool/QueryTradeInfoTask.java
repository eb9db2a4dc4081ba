/*
 * Loads the traded houses of the customer in the customer detail activity into its tradeInfos
 * list, the same way track records are loaded. The helper dialog covers the request. The result
 * clears the list, refills it from the response on success, and chooses between the list and its
 * empty view. A failure shows the empty view and the server's desc message. The adapter is
 * notified in every case where the task was not cancelled.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.HouseListResponse;
import com.gardaria.zhangwo.model.TradeInfo;
import com.gardaria.zhangwo.request.CjListRequest;

// 查询客户的成交房源。
final class QueryTradeInfoTask extends AsyncTask {
    QueryTradeInfoTask(final MyCustomerSmActivity activity) {
        this.activity = activity;
    }

    final MyCustomerSmActivity activity;

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
            activity.helper.setMessage(
                activity.getString(R.string.sm_my_customer_trade_info_query_task_prompt)
            );
            activity.helper.show();
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        final CjListRequest cjListRequest = new CjListRequest();
        cjListRequest.customerId = activity.customerBrief.customerId;
        return cjListRequest.fetch();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final HouseListResponse houseListResponse = (HouseListResponse) result;
        if (!isCancelled()) {
            activity.helper.dismiss();
            // Clearing happens before the code check, so a failed query also removes the rows of
            // an earlier load.
            activity.tradeInfos.clear();  // 刷新数据前先清空集合，避免数据重复。
            if (houseListResponse.getCode().equals("1")) {
                // A successful reply with zero items shows the empty view without a message.
                if (houseListResponse.items.size() > 0) {
                    for (int i = 0; i < houseListResponse.items.size(); i++) {
                        final TradeInfo tradeInfo = (TradeInfo) houseListResponse.items.get(i);
                        activity.tradeInfos.add(tradeInfo);
                    }
                    activity.tradeInfoList.setVisibility(View.VISIBLE);  // 显示列表，不显示空视图。
                    activity.tradeInfoEmptyView.setVisibility(View.GONE);
                } else {
                    activity.tradeInfoList.setVisibility(View.GONE);  // 不显示列表，显示空视图。
                    activity.tradeInfoEmptyView.setVisibility(View.VISIBLE);
                }
            }

            else {  // 获取数据失败时，显示消息提示框。
                activity.tradeInfoList.setVisibility(View.GONE);  // 不显示列表，显示空视图。
                activity.tradeInfoEmptyView.setVisibility(View.VISIBLE);
                activity.messageDialog.setMessage(houseListResponse.desc);  // MessageDialog中部显示提示信息。
                activity.messageDialog.show();
            }
            // Runs on the failure path too, since the cleared list must replace the rows still on
            // screen.
            activity.tradeInfoAdapter.notifyDataSetChanged();  // 通知显示数据发生变化，要求重新绘制ListView。
        }
    }

    @Override
    protected final void onCancelled() {
        // Cancellation skips onPostExecute, so the helper is dismissed here.
        activity.helper.dismiss();
    }
}
