/*
 * Deletes the directory held in the activity's cacheDir on a worker thread while the loading
 * dialog is showing. cacheDir must already be set, as ClearCacheClickListener does before the
 * confirmation appears. The dialog is dismissed on completion or cancellation, and nothing else on
 * screen is updated.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.DirUtil;

final class ClearCacheTask extends AsyncTask
{
    final SettingSmActivity activity;

    private ClearCacheTask(SettingSmActivity var1) {
        this.activity = var1;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    ClearCacheTask(SettingSmActivity var1, byte var2) {
        this(var1);
    }

    protected final Object doInBackground(Object ... var1) {
        DirUtil.deleteRecursively(this.activity.cacheDir);
        // The result is always null, and onPostExecute does not read it.
        return null;
    }

    protected final void onCancelled() {
        this.activity.loadingDialog.dismiss();
    }

    protected final void onPostExecute(Object var1) {
        if(!this.isCancelled()) {
            this.activity.loadingDialog.dismiss();
        }

    }

    protected final void onPreExecute() {
        this.activity.loadingDialog.setMessage(R.string.sm_setting_clear_cache_task_prompt);
        this.activity.loadingDialog.show();
    }
}
