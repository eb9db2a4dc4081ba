/*
 * Sends the fragment's phone and entered SMS code to the server in the background while the
 * loading dialog is shown. Code "1" brings a success toast and a switch to page 2 of
 * FindPasswordActivity with the same phone and the fragment's uid. Any other code toasts the
 * server's desc and leaves the page as it is. onCancelled only dismisses the dialog, because a
 * cancelled task never reaches onPostExecute.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SubmitResponse;
import com.gardaria.zhangwo.request.CheckSmsCodeRequest;

final class FindPasswordCheckSmsCodeTask extends AsyncTask<Object, Void, SubmitResponse> {
    final FindPasswordStepTwoFragment fragment;

    FindPasswordCheckSmsCodeTask(FindPasswordStepTwoFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    protected final SubmitResponse doInBackground(Object... params) {
        CheckSmsCodeRequest  req = new CheckSmsCodeRequest();
        req.phone = fragment.phone;
        // smsCode is read when doInBackground runs on the worker thread.
        req.code = fragment.smsCode;

        return (SubmitResponse) req.fetch();
    }

    @Override
    protected final void onCancelled() {
        fragment.loadingDialog.dismiss();
    }

    @Override
    protected final void onPostExecute(SubmitResponse result) {
        if (!isCancelled()) {
            fragment.loadingDialog.dismiss();

            if (result.getCode().equals("1")) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.find_password_check_sms_code_succ_prompt),
                        Toast.LENGTH_SHORT).show();
                ((FindPasswordActivity) fragment.getActivity()).showPage(2, fragment.phone, fragment.uid);
            } else {
                Toast.makeText(fragment.getActivity(), result.desc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
            fragment.loadingDialog.setMessage(
                    fragment.getString(R.string.find_password_check_sms_code_task_prompt));
            fragment.loadingDialog.show();
        }
    }
}
