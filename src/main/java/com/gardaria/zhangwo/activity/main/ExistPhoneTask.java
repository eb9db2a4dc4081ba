/*
 * Checks in the background whether the fragment's phone number exists, with the fragment's loading
 * dialog shown meanwhile. On code "1" it shows a success toast and asks FindPasswordActivity to
 * show page 1; otherwise it toasts the server's desc. The dialog is dismissed both on normal
 * completion and in onCancelled, since a cancelled task skips onPostExecute.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.StringResponse;
import com.gardaria.zhangwo.request.ExistPhoneRequest;

final class ExistPhoneTask extends AsyncTask<Object, Void, StringResponse> {
    final FindPasswordStepOneFragment fragment;

    ExistPhoneTask(FindPasswordStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final StringResponse doInBackground(Object... params) {
        ExistPhoneRequest req = new ExistPhoneRequest();
        req.phone = fragment.phone;

        return (StringResponse) req.fetch();
    }

    @Override
    protected final void onCancelled() {
        fragment.loadingDialog.dismiss();
    }

    @Override
    protected final void onPostExecute(StringResponse result) {
        if (!isCancelled()) {
            fragment.loadingDialog.dismiss();

            // Page 1 receives the phone and the uid from this response; getActivity is cast to
            // FindPasswordActivity, so the fragment must be hosted by one.
            if (result.getCode().equals("1")) {
                Toast.makeText(fragment.getActivity(),
                        fragment.getString(R.string.find_password_exist_phone_succ_prompt),
                        Toast.LENGTH_SHORT).show();
                ((FindPasswordActivity) fragment.getActivity())
                        .showPage(1, fragment.phone, result.uid);
            } else {
                Toast.makeText(fragment.getActivity(), result.desc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
            fragment.loadingDialog.setMessage(
                    fragment.getString(R.string.find_password_exist_phone_task_prompt));
            fragment.loadingDialog.show();
        }
    }
}
