/*
 * Handles the back button for ApplyTradeInfoSmActivity: a click runs onBackPressed, the same path
 * as the system back key.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

final class TradeInfoBackClickListener implements View.OnClickListener {
    final ApplyTradeInfoSmActivity activity;

    TradeInfoBackClickListener(ApplyTradeInfoSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
