/*
 * Starts a fresh SMS-code send task on each click of the get-code button and cancels one that is
 * still running. A new task is built every time because an AsyncTask instance can run only once.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.view.View;

final class GetSmsCodeClickListener implements View.OnClickListener {
    final FindPasswordStepTwoFragment fragment;

    GetSmsCodeClickListener(FindPasswordStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.sendSmsCodeTask != null &&
                fragment.sendSmsCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            fragment.sendSmsCodeTask.cancel(true);
        }

        fragment.sendSmsCodeTask = new FindPasswordSendSmsCodeTask(fragment);
        fragment.sendSmsCodeTask.execute();
    }
}
