/*
 * Appends a track record for the customer shown in the customer detail activity and, on success,
 * reloads that customer's record list. The helper dialog covers the request and is dismissed after
 * it or on cancel. The request takes the customer id, the user id and the text entered in the
 * activity's dialog. A successful append replaces the activity's trackRecordTask with a new
 * QueryTrackRecordTask, so only the newest reload updates the list.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.AppendTaskPlanResponse;
import com.gardaria.zhangwo.request.AppendTaskPlanRequest;

// 添加客户的跟踪记录。
final class AppendTrackRecordTask extends AsyncTask {
    AppendTrackRecordTask(final MyCustomerSmActivity activity) {
        this.activity = activity;
    }

    final MyCustomerSmActivity activity;

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
            activity.helper.setMessage(
                activity.getString(R.string.sm_my_customer_track_record_append_task_prompt)
            );
            activity.helper.show();
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        final AppendTaskPlanRequest appendTaskPlanRequest = new AppendTaskPlanRequest();
        appendTaskPlanRequest.customerId = activity.customerBrief.customerId;
        appendTaskPlanRequest.userId = activity.userId;
        appendTaskPlanRequest.content = activity.dialogInput;
        return appendTaskPlanRequest.fetch();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final AppendTaskPlanResponse appendTrackRecordResponse = (AppendTaskPlanResponse) result;
        if (!isCancelled()) {
            activity.helper.dismiss();
            if (appendTrackRecordResponse.getCode().equals("1")) {  // 跟踪记录添加成功。
                // A reload that is still running is cancelled first, so it cannot refill the list
                // after the newer query does.
                if (activity.trackRecordTask != null && activity.trackRecordTask.getStatus() == AsyncTask.Status.RUNNING) activity.trackRecordTask.cancel(true);
                activity.trackRecordTask = new QueryTrackRecordTask(activity);
                activity.trackRecordTask.execute();

                activity.messageDialog.setMessageResource(
                    R.string.sm_my_customer_track_record_append_succ_prompt
                );
                activity.messageDialog.show();
            } else {
                // The failure path leaves the record list as it was and only shows the server's
                // desc text.
                activity.messageDialog.setMessage(appendTrackRecordResponse.desc);  // MessageDialog中部显示提示信息。
                activity.messageDialog.show();
            }
        }
    }

    @Override
    protected final void onCancelled() {
        // Cancellation skips onPostExecute, so the helper is dismissed here.
        activity.helper.dismiss();
    }
}
