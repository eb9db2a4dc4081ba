/*
 * Finishes ApplyTradeInfoSmActivity on a dialog dismissal that follows a successful application.
 * submitted is cleared first, so later dismissals do nothing, and dismissals after a failure leave
 * the activity open.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

final class TradeInfoDismissListener implements DialogInterface.OnDismissListener {
    final ApplyTradeInfoSmActivity activity;

    TradeInfoDismissListener(ApplyTradeInfoSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.submitted) {
            activity.submitted = false;
            activity.finish();
        }
    }
}
