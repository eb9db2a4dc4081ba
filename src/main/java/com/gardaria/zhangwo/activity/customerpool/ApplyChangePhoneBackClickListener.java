/*
 * Click handler that routes a tap on the change-phone screen's back control through the activity's
 * own back handling.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

final class ApplyChangePhoneBackClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    final ApplyChangePhoneSmActivity activity;

    ApplyChangePhoneBackClickListener(ApplyChangePhoneSmActivity applychangephonesmactivity) {

        activity = applychangephonesmactivity;
    }
}
