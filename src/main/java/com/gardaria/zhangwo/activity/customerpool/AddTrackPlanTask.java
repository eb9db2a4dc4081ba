/*
 * Submits a new track plan for a customer in the background and reports the outcome on the
 * activity that holds it. onPreExecute shows the activity's loading helper with a prompt.
 * doInBackground copies the activity's customer id, focus, nodus text, this and next types and
 * next time into an AddTaskPlanRequest and returns what its fetch() gives. onPostExecute dismisses
 * the helper and shows a success or error message. The task only reads and writes fields of that
 * activity, so those fields must be filled before execute().
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.AddTaskPlanResponse;
import com.gardaria.zhangwo.request.AddTaskPlanRequest;

// 添加跟踪计划。
final class AddTrackPlanTask extends AsyncTask {
    AddTrackPlanTask(final AddTrackPlanSmActivity activity) {
        this.activity = activity;
    }

    final AddTrackPlanSmActivity activity;

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
            activity.loadingHelper.setMessage(
                activity.getString(R.string.sm_add_track_plan_track_plan_add_task_prompt)
            );
            activity.loadingHelper.show();
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        final AddTaskPlanRequest trackPlanRequest = new AddTaskPlanRequest();
        trackPlanRequest.customerId = activity.customerId;  // 客户ID。
        trackPlanRequest.focus = activity.focusText;
        trackPlanRequest.nodus = activity.noducText;
        trackPlanRequest.thisType = activity.thisType;
        trackPlanRequest.nextType = activity.nextType;
        trackPlanRequest.nextTime = activity.nextTime;
        return trackPlanRequest.fetch();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // The cast expects fetch() to return an AddTaskPlanResponse; all UI work after it is
        // skipped when the task was cancelled.
        final AddTaskPlanResponse addTrackPlanResponse = (AddTaskPlanResponse) result;
        if (!isCancelled()) {
            activity.loadingHelper.dismiss();
            // RESULT_OK is set before the message is shown, so the caller receives it whenever
            // this activity finishes, whichever way the dialog is closed.
            if (addTrackPlanResponse.getCode().equals("1")) {  // 添加任务计划成功。
                activity.setResult(Activity.RESULT_OK);

                activity.loadingDialog.setMessage(
                    R.string.sm_add_track_plan_track_plan_add_task_succ
                );
                activity.loadingDialog.show();
            } else {  // 添加任务计划失败。
                // On failure the server's desc text is shown in place of a fixed string, and no
                // result is set.
                activity.loadingDialog.setMessage(addTrackPlanResponse.desc);  // MessageDialog中部显示提示信息。
                activity.loadingDialog.show();
            }
        }
    }

    @Override
    protected final void onCancelled() {
        // A cancelled task never reaches onPostExecute, so the loading helper has to be dismissed
        // here or it would stay on screen.
        activity.loadingHelper.dismiss();
    }
}
