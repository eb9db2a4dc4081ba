/*
 * Checks the new password on step three and starts SetPasswordTask when it passes.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.StringUtil;

final class SubmitClickListener implements View.OnClickListener {
    final FindPasswordStepThreeFragment fragment;

    SubmitClickListener(FindPasswordStepThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Trimmed values are stored on the fragment because SetPasswordTask reads the password
        // from there.
        fragment.password = fragment.passwordEdit.getText().toString().trim();
        fragment.confirmPassword = fragment.confirmPasswordEdit.getText().toString().trim();

        // Rules: at least 6 characters after trimming, and StringUtil.containsUppercase must
        // accept the password. For example, "abc12" fails on length alone, before the uppercase
        // check runs.
        if (fragment.password.length() < 6 || !StringUtil.containsUppercase(fragment.password)) {
            fragment.promptDialog.setMessage(fragment.getString(R.string.find_password_password_error_prompt));
            fragment.promptDialog.show();
        } else if (!fragment.confirmPassword.equals(fragment.password)) {
            fragment.promptDialog.setMessage(fragment.getString(R.string.find_password_confirm_password_error_prompt));
            fragment.promptDialog.show();
        } else {
        	if (fragment.getActivity().getCurrentFocus() != null)
        		fragment.inputMethodManager.hideSoftInputFromWindow(
            		fragment.getActivity().getCurrentFocus().getWindowToken(), 
					InputMethodManager.HIDE_NOT_ALWAYS);
        	
            // Any running request is cancelled so that only the newest submission finishes.
            if (fragment.setPasswordTask != null &&
                fragment.setPasswordTask.getStatus() == AsyncTask.Status.RUNNING) {
                fragment.setPasswordTask.cancel(true);
            }

            fragment.setPasswordTask = new SetPasswordTask(fragment);
            fragment.setPasswordTask.execute();
        }
    }
}
