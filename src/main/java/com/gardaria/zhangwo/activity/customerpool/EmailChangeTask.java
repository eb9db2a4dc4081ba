/*
 * Saves a new email for the current user on the server with UpdateInfoRequest in the background.
 * It uses the userId and email fields set on ChangeEmailSmActivity before execute. A loading
 * prompt covers the request and closes on completion or cancellation. On code "1" the email is
 * stored in the default preferences and returned to the caller, and the submitting flag is raised
 * before the success message shows. Any other code shows the server's desc instead.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.UpdateInfoResponse;
import com.gardaria.zhangwo.request.UpdateInfoRequest;

final class EmailChangeTask extends AsyncTask {
    final ChangeEmailSmActivity activity;

    EmailChangeTask(ChangeEmailSmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        UpdateInfoRequest req = new UpdateInfoRequest();

        req.userId = activity.userId;
        req.email = activity.email;

        return (UpdateInfoResponse)req.fetch();
    }

    @Override
    protected final void onCancelled() {
        activity.loadingHelper.dismiss();
    }

    @Override
    protected final void onPostExecute(Object result) {
        UpdateInfoResponse resp = (UpdateInfoResponse)result;

        if (isCancelled())
            return;

        activity.loadingHelper.dismiss();

        if (resp.getCode().equals("1")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("login_user_email", activity.email);
            // commit writes synchronously, so login_user_email holds the new address before the
            // result is set.
            editor.commit();

            Intent intent = new Intent();

            // RESULT_OK carries the new address under extra_new_email.
            intent.putExtra("extra_new_email", activity.email);

            activity.setResult(Activity.RESULT_OK, intent);
            // While this flag is true, EmailDismissListener finishes the activity on the next
            // dialog dismissal.
            activity.submitting = true;

            activity.messageDialog.setMessage(R.string.sm_change_email_edit_user_succ_prompt);
            activity.messageDialog.show();
        } else {
            activity.messageDialog.setMessage(resp.desc);
            activity.messageDialog.show();
        }
    }

    @Override
    protected final void onPreExecute() {
        if (isCancelled())
            return;

        activity.loadingHelper.setMessage(activity.getString(R.string.sm_change_email_edit_user_task_prompt));
        activity.loadingHelper.show();
    }
}
