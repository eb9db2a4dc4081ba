/*
 * Reacts to the cache confirmation dialog. Action 2 starts a ClearCacheTask, cancelling one that
 * is still running, and every action returns true.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Dialog;
import android.os.AsyncTask;

import com.gardaria.zhangwo.widget.OnDialogActionListener;

final class ClearCacheConfirmListener implements OnDialogActionListener {

    final SettingSmActivity activity;

    ClearCacheConfirmListener(SettingSmActivity var1) {
        this.activity = var1;
    }

    @Override
    public final boolean onAction(Dialog var1, int var2, String var3) {
        // Any other action value starts nothing.
        if(var2 == 2) {
            if(this.activity.clearCacheTask != null && this.activity.clearCacheTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.activity.clearCacheTask.cancel(true);
            }

            this.activity.clearCacheTask = new ClearCacheTask(this.activity, (byte)0);
            this.activity.clearCacheTask.execute(new Object[0]);
        }

        // The same value is returned whichever action arrived.
        return true;
    }
}
