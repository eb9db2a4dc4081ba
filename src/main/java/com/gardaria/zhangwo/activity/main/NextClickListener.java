/*
 * Starts the phone-existence check for step one when the trimmed phone field is not empty. An
 * empty field makes the click do nothing.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class NextClickListener implements View.OnClickListener {
    final FindPasswordStepOneFragment fragment;

    NextClickListener(FindPasswordStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String phone = fragment.phoneEdit.getText().toString().trim();

        if (phone.length() > 0) {
            // The keyboard is hidden only when a view holds focus, since that view's window token
            // is needed.
            if (fragment.getActivity().getCurrentFocus() != null)
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            if (fragment.checkPhoneTask != null &&
                    fragment.checkPhoneTask.getStatus() == AsyncTask.Status.RUNNING)
                fragment.checkPhoneTask.cancel(true);

            fragment.checkPhoneTask = new ExistPhoneTask(fragment);
            // phone is set before execute, and execute runs onPreExecute on this thread, so the
            // new task sees the new number from its first callback.
            fragment.phone = phone;
            fragment.checkPhoneTask.execute();
        }
    }
}
