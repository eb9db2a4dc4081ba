/*
 * Finishes ChangePasswordSmActivity on a dialog dismissal that follows a successful change. The
 * submitting flag is cleared first, so later dismissals do nothing.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

final class PasswordDismissListener implements DialogInterface.OnDismissListener {
    final ChangePasswordSmActivity activity;

    PasswordDismissListener(ChangePasswordSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.submitting) {
            activity.submitting = false;
            activity.finish();
        }
    }
}
