/*
 * Changes the current user's password on the server with UpdatePwdRequest in the background. It
 * sends the userId and the old and new password fields that PasswordSubmitClickListener fills on
 * ChangePasswordSmActivity. A loading prompt covers the request and closes on completion or
 * cancellation. On code "1" the stored login_user_password preference is replaced and the
 * submitting flag is raised before the success message shows, so PasswordDismissListener finishes
 * the activity on the next dialog dismissal. Any other code shows the server's desc.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.UpdatePwdResponse;
import com.gardaria.zhangwo.request.UpdatePwdRequest;
import com.gardaria.zhangwo.util.FileEncoder;

final class PasswordChangeTask extends AsyncTask {
    final ChangePasswordSmActivity activity;

    private PasswordChangeTask(ChangePasswordSmActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    PasswordChangeTask(ChangePasswordSmActivity activity, byte marker) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        UpdatePwdRequest req = new UpdatePwdRequest();

        req.userId = activity.userId;
        req.oldPwd = activity.oldPassword;
        req.newPwd = activity.newPassword;

        return (UpdatePwdResponse)req.fetch();
    }

    @Override
    protected final void onCancelled() {
        activity.loadingHelper.dismiss();
    }

    @Override
    protected final void onPostExecute(Object result) {
        UpdatePwdResponse resp = (UpdatePwdResponse)result;

        if (isCancelled())
            return;

        activity.loadingHelper.dismiss();

        if (resp.getCode().equals("1")) {
            // The preference holds FileEncoder.md5Hex of the new password, not the typed text, so
            // any code comparing against it must apply the same encoding.
            String encodedPassword = FileEncoder.md5Hex(activity.newPassword);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("login_user_password", encodedPassword);
            editor.commit();

            activity.submitting = true;

            activity.messageDialog.setMessage(R.string.sm_change_password_edit_user_password_succ_prompt);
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

        activity.loadingHelper.setMessage(activity.getString(R.string.sm_change_password_edit_user_password_task_prompt));
        activity.loadingHelper.show();
    }
}
