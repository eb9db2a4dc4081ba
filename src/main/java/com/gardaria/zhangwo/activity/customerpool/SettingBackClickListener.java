/*
 * Forwards each click on the settings back button to SettingSmActivity.onBackPressed. It keeps no
 * state beyond that activity reference.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

final class SettingBackClickListener implements View.OnClickListener
{
    /**
     * Set once by the constructor and used on every click.
     */
    final SettingSmActivity activity;

    SettingBackClickListener(SettingSmActivity var1) {
        this.activity = var1;
    }

    /**
     * Delegates so this button behaves exactly like the system back key.
     */
    public final void onClick(View var1) {
        this.activity.onBackPressed();
    }
}
