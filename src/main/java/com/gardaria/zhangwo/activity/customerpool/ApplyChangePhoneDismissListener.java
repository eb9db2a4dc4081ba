/*
 * Finishes the phone-change activity when its dialog is dismissed, but only while the activity's
 * submitting flag is set; the flag is cleared first, so a later dismissal does nothing.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

final class ApplyChangePhoneDismissListener implements android.content.DialogInterface.OnDismissListener {

    final ApplyChangePhoneSmActivity activity;

    ApplyChangePhoneDismissListener(ApplyChangePhoneSmActivity activity) {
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
