/*
 * Timer tick, scheduled every second by FindPasswordSendSmsCodeTask, that recomputes
 * elapsedSeconds on the timer thread from smsSentTime and the current time. It posts WHAT_UPDATE
 * to the fragment's handler while that value is below RETRY_INTERVAL, or WHAT_FINISH once it is
 * reached or passed, leaving all UI work to the handler.
 */
package com.gardaria.zhangwo.activity.main;

import java.util.TimerTask;

import com.gardaria.zhangwo.util.DateUtil;

final class FindPasswordCountdownTask extends TimerTask {
    final FindPasswordStepTwoFragment fragment;

    FindPasswordCountdownTask(FindPasswordStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.elapsedSeconds =
                DateUtil.secondsBetween(fragment.smsSentTime, DateUtil.currentDateTime());

        // Read once: onDestroy nulls the handler, and Timer.cancel does not stop a running tick.
        final FindPasswordCountdownHandler handler = fragment.countdownHandler;
        if (handler == null) {
            return;
        }
        if (fragment.elapsedSeconds < CountdownTask.RETRY_INTERVAL) {
            handler.sendEmptyMessage(CountdownHandler.WHAT_UPDATE);
        } else {
            handler.sendEmptyMessage(CountdownHandler.WHAT_FINISH);
        }
    }
}
