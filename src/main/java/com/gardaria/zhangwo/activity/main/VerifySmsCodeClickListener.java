/*
 * Starts SMS-code verification for step two when the trimmed code field is not empty. An empty
 * field makes the click do nothing.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class VerifySmsCodeClickListener implements View.OnClickListener {
    final FindPasswordStepTwoFragment fragment;

    VerifySmsCodeClickListener(FindPasswordStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The code is stored on the fragment, which FindPasswordCheckSmsCodeTask receives in place
        // of execute arguments.
        fragment.smsCode = fragment.smsCodeEdit.getText().toString().trim();

        if (fragment.smsCode.length() > 0) {
        	if (fragment.getActivity().getCurrentFocus() != null)
        		fragment.inputMethodManager.hideSoftInputFromWindow(
    				fragment.getActivity().getCurrentFocus().getWindowToken(), 
    				InputMethodManager.HIDE_NOT_ALWAYS);
        	
	        // A running check is cancelled and replaced, since an AsyncTask instance can run only
	        // once.
	        if (fragment.checkSmsCodeTask != null &&
	            fragment.checkSmsCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
	            fragment.checkSmsCodeTask.cancel(true);
	        }
	
	        fragment.checkSmsCodeTask = new FindPasswordCheckSmsCodeTask(fragment);
	        fragment.checkSmsCodeTask.execute();
        }
    }
}
