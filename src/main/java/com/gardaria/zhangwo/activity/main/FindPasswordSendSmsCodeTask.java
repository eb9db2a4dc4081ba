/*
 * Asks the server to send an SMS code to the fragment's phone, showing the loading dialog
 * meanwhile. On code "1" it records the send time, greys and disables the get-code button, and
 * starts a one-second Timer running FindPasswordCountdownTask. That task and
 * FindPasswordCountdownHandler count down and later re-enable the button. Other codes only toast
 * the server's desc.
 */
package com.gardaria.zhangwo.activity.main;

import android.support.v4.content.ContextCompat;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SendSmsCodeResponse;
import com.gardaria.zhangwo.request.UserSendSmsCodeRequest;
import com.gardaria.zhangwo.util.DateUtil;

import java.util.Timer;

final class FindPasswordSendSmsCodeTask extends AsyncTask<String, Void, SendSmsCodeResponse> {
    final FindPasswordStepTwoFragment fragment;

    FindPasswordSendSmsCodeTask(FindPasswordStepTwoFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    protected final SendSmsCodeResponse doInBackground(String... params) {
        UserSendSmsCodeRequest  req = new UserSendSmsCodeRequest();
        req.phone = fragment.phone;

        return (SendSmsCodeResponse) req.fetch();
    }

    @Override
    protected final void onCancelled() {
        fragment.loadingDialog.dismiss();
    }

    @Override
    protected final void onPostExecute(SendSmsCodeResponse result) {
        if (!isCancelled()) {
            fragment.loadingDialog.dismiss();

            if (result.getCode().equals("1")) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.find_password_send_sms_code_succ_prompt),
                        Toast.LENGTH_SHORT).show();
                
                // Stored before the timer starts, because the first tick runs at once (delay 0)
                // and computes the elapsed seconds from this value.
                fragment.smsSentTime = DateUtil.currentDateTime();
                fragment.getSmsCodeButton.setTextColor(
                        ContextCompat.getColor(fragment.getActivity(), R.color.gray_activity_text));
                fragment.getSmsCodeButton.setEnabled(false);
                // At most one timer runs at a time; the handler's finish branch cancels and nulls
                // it, so a send after the countdown gets a new one.
                if (fragment.countdownTimer == null) {
                    fragment.countdownTimer = new Timer();
                    fragment.countdownTimer.schedule(
                            new FindPasswordCountdownTask(fragment), 0L, 1000L);
                }
            } else {
                Toast.makeText(fragment.getActivity(), result.desc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
            fragment.loadingDialog.setMessage(
                    fragment.getString(R.string.find_password_send_sms_code_task_prompt));
            fragment.loadingDialog.show();
        }
    }
}
