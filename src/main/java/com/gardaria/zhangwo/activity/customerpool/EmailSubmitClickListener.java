/*
 * Submit handler for ChangeEmailSmActivity: trims the email field into activity.email and shows an
 * error message if StringUtil.isEmail rejects it. Otherwise it starts a fresh EmailChangeTask.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.StringUtil;

final class EmailSubmitClickListener implements View.OnClickListener {
    final ChangeEmailSmActivity activity;

    EmailSubmitClickListener(ChangeEmailSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.email = activity.emailEdit.getText().toString().trim();

        if (!StringUtil.isEmail(activity.email)) {
            activity.messageDialog.setMessage(activity.getString(R.string.sm_change_email_new_email_error_prompt));
            activity.messageDialog.show();
        } else {
            // A running earlier task is cancelled before the new one replaces it, so only the
            // latest submission reaches onPostExecute.
            if (activity.changeEmailTask != null && activity.changeEmailTask.getStatus() == AsyncTask.Status.RUNNING) {
                activity.changeEmailTask.cancel(true);
            }

            activity.changeEmailTask = new EmailChangeTask(activity);
            activity.changeEmailTask.execute();
        }
    }
}
