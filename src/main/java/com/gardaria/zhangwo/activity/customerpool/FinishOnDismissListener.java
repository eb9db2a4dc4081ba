package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    FinishOnDismissListener(final NewCustomerSmActivity activity) {
        this.activity = activity;
    }

    final NewCustomerSmActivity activity;

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Dismissing closes the activity only once saved is set; otherwise it stays open.
        if (activity.saved) activity.finish();
    }
}
