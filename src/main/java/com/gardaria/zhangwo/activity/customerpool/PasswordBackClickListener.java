/*
 * Handles the back button for ChangePasswordSmActivity: a click runs onBackPressed, the same path
 * as the system back key.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

final class PasswordBackClickListener implements View.OnClickListener {
    final ChangePasswordSmActivity activity;

    PasswordBackClickListener(ChangePasswordSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
