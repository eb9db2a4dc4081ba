/*
 * Loads the track records of the customer shown in the customer detail activity into its
 * trackRecords list and refreshes the list view. The helper dialog covers the request. When it
 * returns, the list is emptied and then refilled from the response on success. The list or its
 * empty view is shown depending on whether any items came back. A failed query shows the empty
 * view plus the server's desc message.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TrackRecord;
import com.gardaria.zhangwo.model.TrackRecordListResponse;
import com.gardaria.zhangwo.request.HistTrackRequest;

// 查询客户的跟踪记录。
final class QueryTrackRecordTask extends AsyncTask {
    QueryTrackRecordTask(final MyCustomerSmActivity activity) {
        this.activity = activity;
    }

    final MyCustomerSmActivity activity;

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
            activity.helper.setMessage(
                activity.getString(R.string.sm_my_customer_track_record_query_task_prompt)
            );
            activity.helper.show();
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        final HistTrackRequest histTrackRequest = new HistTrackRequest();
        histTrackRequest.customerId = activity.customerBrief.customerId;
        return histTrackRequest.fetch();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final TrackRecordListResponse noticeListResponse = (TrackRecordListResponse) result;
        if (!isCancelled()) {
            activity.helper.dismiss();
            activity.trackRecords.clear();  // 刷新数据前先清空集合，避免数据重复。
            if (noticeListResponse.getCode().equals("1")) {
                // A successful reply with zero items shows the empty view but no message.
                if (noticeListResponse.items.size() > 0) {
                    for (int i = 0; i < noticeListResponse.items.size(); i++) {
                        // Each item is cast to TrackRecord, the type TrackRecordAdapter casts back
                        // to when it draws a row.
                        final TrackRecord item = (TrackRecord) noticeListResponse.items.get(i);
                        activity.trackRecords.add(item);
                    }
                    activity.trackRecordList.setVisibility(View.VISIBLE);  // 显示列表，不显示空视图。
                    activity.trackRecordEmptyView.setVisibility(View.GONE);
                } else {
                    activity.trackRecordList.setVisibility(View.GONE);  // 不显示列表，显示空视图。
                    activity.trackRecordEmptyView.setVisibility(View.VISIBLE);
                }
            }

            else {  // 获取数据失败时，显示消息提示框。
                activity.trackRecordList.setVisibility(View.GONE);  // 不显示列表，显示空视图。
                activity.trackRecordEmptyView.setVisibility(View.VISIBLE);
                activity.messageDialog.setMessage(noticeListResponse.desc);  // MessageDialog中部显示提示信息。
                activity.messageDialog.show();
            }
            // The adapter is notified on both paths because the list was cleared even on failure,
            // so the old rows must be dropped from the screen.
            activity.trackRecordAdapter.notifyDataSetChanged();  // 通知显示数据发生变化，要求重新绘制ListView。
        }
    }

    @Override
    protected final void onCancelled() {
        // Cancellation skips onPostExecute, so the helper is dismissed here.
        activity.helper.dismiss();
    }
}
