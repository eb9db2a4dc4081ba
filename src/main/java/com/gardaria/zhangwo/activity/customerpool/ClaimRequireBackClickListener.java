/*
 * Handles the back button for ClaimRequireSmActivity: a click takes the same path as the system
 * back key through onBackPressed.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

final class ClaimRequireBackClickListener implements View.OnClickListener {
    final ClaimRequireSmActivity activity;

    ClaimRequireBackClickListener(ClaimRequireSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
