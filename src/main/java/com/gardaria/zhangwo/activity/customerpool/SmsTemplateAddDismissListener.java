/*
 * Closes the add-template screen after its message dialog is dismissed, but only while the saving
 * flag is set, which SmsTemplateAddTask sets on success; the flag is reset first.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

/**
 * 添加短信模板消息提示框dismiss监听
 *
 */
final class SmsTemplateAddDismissListener implements android.content.DialogInterface.OnDismissListener {

    final SmsTemplateAddSmActivity activity;

    SmsTemplateAddDismissListener(SmsTemplateAddSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.saving) {
            activity.saving = false;
            activity.finish();
        }
    }
}
