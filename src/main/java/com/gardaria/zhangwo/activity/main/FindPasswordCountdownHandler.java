/*
 * Turns countdown messages into changes on the get-SMS-code button, on the Looper of the thread
 * that built it. WHAT_UPDATE writes the remaining seconds, RETRY_INTERVAL minus elapsedSeconds,
 * into the retry label. WHAT_FINISH cancels and clears the timer, then restores the blue text, the
 * original label and the enabled state. Messages reaching a handler that is no longer the
 * fragment's countdownHandler are dropped.
 */
package com.gardaria.zhangwo.activity.main;

import android.support.v4.content.ContextCompat;
import android.os.Handler;
import android.os.Message;

import com.gardaria.zhangwo.R;

final class FindPasswordCountdownHandler extends Handler {
    final FindPasswordStepTwoFragment fragment;

    FindPasswordCountdownHandler(FindPasswordStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A tick that was running when the fragment was destroyed may still post here.
        if (fragment.countdownHandler != this) {
            return;
        }
        String text;

        switch (msg.what) {
            case CountdownHandler.WHAT_UPDATE:
                text = String.format(fragment.getString(R.string.find_password_btn_get_again),
                        CountdownTask.RETRY_INTERVAL - fragment.elapsedSeconds);
                fragment.getSmsCodeButton.setText(text);
                break;
            case CountdownHandler.WHAT_FINISH:
                // Nulling the timer lets FindPasswordSendSmsCodeTask schedule a fresh one on the
                // next successful send, since it only starts a timer when countdownTimer is null.
                if (fragment.countdownTimer != null) {
                    fragment.countdownTimer.cancel();
                    fragment.countdownTimer = null;
                }

                fragment.getSmsCodeButton.setTextColor(
                        ContextCompat.getColor(fragment.getActivity(), R.color.blue_activity_text));
                fragment.getSmsCodeButton.setText(
                        fragment.getString(R.string.find_password_btn_get_sms_code));
                fragment.getSmsCodeButton.setEnabled(true);
                break;
            default:
                break;
        }

    }
}
