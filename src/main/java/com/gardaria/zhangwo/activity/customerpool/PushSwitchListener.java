/*
 * Reacts to the push-setting switch. When the new checked state differs from pushEnabled, it
 * cancels any running SetPushSettingTask and starts a new one with the requested state. When a
 * change matches pushEnabled, as it does when the tasks set the checkbox themselves, nothing is
 * started.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.CompoundButton;

final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingSmActivity activity;

    PushSwitchListener(SettingSmActivity var1) {
        this.activity = var1;
    }

    public final void onCheckedChanged(CompoundButton var1, boolean var2) {
        if(this.activity.pushEnabled != var2) {
            if(this.activity.pushSetTask != null && this.activity.pushSetTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.activity.pushSetTask.cancel(true);
            }

            this.activity.pushSetTask = new SetPushSettingTask(this.activity);
            this.activity.pushSetTask.execute(new Boolean[]{Boolean.valueOf(var2)});
        }

    }
}
