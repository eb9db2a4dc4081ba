/*
 * Receives index selections through IndexCallback and records each one on ShareCustomerSmActivity
 * as intentionValue. ShareCustomerEditTask later sends that value as the request's intention
 * field.
 */
package com.gardaria.zhangwo.activity.customerpool;

import com.gardaria.zhangwo.widget.IndexCallback;

final class ShareIntentionListener implements IndexCallback
{
    /**
     * Activity whose intentionValue is overwritten on every selection; the last pick wins.
     */
    final ShareCustomerSmActivity activity;

    ShareIntentionListener(ShareCustomerSmActivity var1) {
        this.activity = var1;
    }

    @Override
    public final void onIndexSelected(int var1) {
        // The index is stored unchanged as decimal text, so 2 becomes "2".
        this.activity.intentionValue = String.valueOf(var1);
    }
}
