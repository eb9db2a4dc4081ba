/*
 * Sends the new password for the step-three fragment and closes recovery on success. Nothing is
 * passed to execute: phone, uid and password are read from the fragment, which fills them from its
 * arguments and through SubmitClickListener. A code "1" reply shows a success toast and finishes
 * the host activity with RESULT_OK and the phone under extra_phone. Any other code toasts the
 * server's desc text.
 */
package com.gardaria.zhangwo.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.FindSetPwdResponse;
import com.gardaria.zhangwo.request.UserFindSetPwdRequest;

final class SetPasswordTask extends AsyncTask<Object, Void, FindSetPwdResponse> {
    final FindPasswordStepThreeFragment fragment;

    SetPasswordTask(FindPasswordStepThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final FindSetPwdResponse doInBackground(Object... params) {
        UserFindSetPwdRequest  req = new UserFindSetPwdRequest();
        req.phone = fragment.phone;
        req.userId = fragment.uid;
        req.password = fragment.password;

        return (FindSetPwdResponse) req.fetch();
    }

    @Override
    protected final void onCancelled() {
        fragment.loadingDialog.dismiss();
    }

    @Override
    protected final void onPostExecute(FindSetPwdResponse result) {
        if (!isCancelled()) {
            fragment.loadingDialog.dismiss();

            if (result.getCode().equals("1")) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.find_password_set_password_succ_prompt),
                        Toast.LENGTH_SHORT).show();
                
                Intent intent = new Intent();
                intent.putExtra("extra_phone", fragment.phone);
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                fragment.getActivity().finish();
            } else {
                Toast.makeText(fragment.getActivity(), result.desc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // isCancelled can already be true if cancel ran before execute, and then no dialog is
        // shown.
        if (!isCancelled()) {
            fragment.loadingDialog.setMessage(
                    fragment.getString(R.string.find_password_set_password_task_prompt));
            fragment.loadingDialog.show();
        }
    }
}
