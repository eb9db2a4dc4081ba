/*
 * Validates the change-password form and starts a PasswordChangeTask when it passes. All three
 * fields are trimmed into fields of ChangePasswordSmActivity, where the task reads them.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.StringUtil;

final class PasswordSubmitClickListener implements View.OnClickListener {
    final ChangePasswordSmActivity activity;

    PasswordSubmitClickListener(ChangePasswordSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.oldPassword = activity.oldPasswordEdit.getText().toString().trim();
        activity.newPassword = activity.newPasswordEdit.getText().toString().trim();
        activity.confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();

        // Checks run in order and stop at the first failure: old password not empty, then new
        // password at least 6 characters and accepted by StringUtil.containsUppercase, then
        // confirmation equal to the new password. For example, "Abc12" has 5 characters and fails.
        // Input is trimmed, so "   " counts as empty.
        if (activity.oldPassword.length() <= 0) {
            activity.messageDialog.setMessage(activity.getString(R.string.sm_change_password_old_password_error_prompt));
            activity.messageDialog.show();
        } else if (activity.newPassword.length() < 6 ||
                !StringUtil.containsUppercase(activity.newPassword)) {
            activity.messageDialog.setMessage(activity.getString(R.string.sm_change_password_new_password_error_prompt));
            activity.messageDialog.show();
        } else if (!activity.confirmPassword.equals(activity.newPassword)) {
            activity.messageDialog.setMessage(activity.getString(R.string.sm_change_password_confirm_password_error_prompt));
            activity.messageDialog.show();
        } else {
            // A running earlier task is cancelled before the new one replaces it.
            if (activity.changePasswordTask != null && activity.changePasswordTask.getStatus() == AsyncTask.Status.RUNNING) {
                activity.changePasswordTask.cancel(true);
            }

            activity.changePasswordTask = new PasswordChangeTask(activity, (byte)0);
            activity.changePasswordTask.execute();
        }
    }
}
