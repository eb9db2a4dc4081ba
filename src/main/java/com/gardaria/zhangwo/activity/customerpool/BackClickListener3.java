package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

final class BackClickListener3 implements View.OnClickListener
{
    final SettingSmActivity activity;

    BackClickListener3(SettingSmActivity var1) {
        this.activity = var1;
    }

    /**
     * Delegates so this button behaves exactly like the system back key.
     */
    public final void onClick(View var1) {
        this.activity.onBackPressed();
    }
}
