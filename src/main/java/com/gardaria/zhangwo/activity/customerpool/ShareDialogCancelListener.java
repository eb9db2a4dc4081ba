/*
 * When the residence picker dialog is cancelled, copies the picker's province, city and district
 * into the activity and shows them in residenceText, joined with no separator.
 * ShareDialogShowListener reads the same fields to restore the picker the next time it opens.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

final class ShareDialogCancelListener implements DialogInterface.OnCancelListener
{
    final ShareCustomerSmActivity activity;

    ShareDialogCancelListener(ShareCustomerSmActivity var1) {
        this.activity = var1;
    }

    public final void onCancel(DialogInterface var1) {
        this.activity.province = this.activity.residencePicker.getProvince();
        this.activity.city = this.activity.residencePicker.getCity();
        this.activity.district = this.activity.residencePicker.getDistrict();
        this.activity.residenceText.setText(this.activity.province + this.activity.city + this.activity.district);
    }
}
