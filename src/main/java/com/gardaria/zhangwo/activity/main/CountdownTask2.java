package com.gardaria.zhangwo.activity.main;

import java.util.TimerTask;

import com.gardaria.zhangwo.util.DateUtil;

final class CountdownTask2 extends TimerTask {
    final FindPasswordStepTwoFragment fragment;

    CountdownTask2(FindPasswordStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.elapsedSeconds =
                DateUtil.secondsBetween(fragment.smsSentTime, DateUtil.currentDateTime());
        
        if (fragment.elapsedSeconds < 120) {
            fragment.countdownHandler.sendEmptyMessage(0);
        } else {
            fragment.countdownHandler.sendEmptyMessage(1);
        }
    }
}
