/*
 * Validates the login form and starts LoginTask with the trimmed account and password.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gardaria.zhangwo.R;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String account = activity.accountEdit.getText().toString().trim();
        String password = activity.passwordEdit.getText().toString().trim();

        // Account is checked before password, so when both are empty only the account prompt
        // appears. Whitespace-only input counts as empty after trimming.
        if (account.length() <= 0) {
            activity.messageDialog.setMessage(activity.getString(R.string.login_account_empty_prompt));
            activity.messageDialog.show();
        } else if (password.length() <= 0) {
            activity.messageDialog.setMessage(activity.getString(R.string.login_password_empty_prompt));
            activity.messageDialog.show();
        } else {
            // getCurrentFocus can be null, and its window token is needed to hide the keyboard.
            if (activity.getCurrentFocus() != null)
                activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            // A running login is cancelled before a new task replaces it, so only the newest
            // result is shown.
            if (activity.loginTask != null &&
                    activity.loginTask.getStatus() == AsyncTask.Status.RUNNING)
                activity.loginTask.cancel(true);

            activity.loginTask = new LoginTask(activity);
            // Argument order matters: LoginTask reads params[0] as the account and params[1] as
            // the password.
            activity.loginTask.execute(account, password);
        }
    }
}
