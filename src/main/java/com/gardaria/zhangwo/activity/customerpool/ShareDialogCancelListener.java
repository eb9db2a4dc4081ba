package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

final class ShareDialogCancelListener implements DialogInterface.OnCancelListener
{
    final ShareCustomerSmActivity activity;

    ShareDialogCancelListener(ShareCustomerSmActivity var1) {
        this.activity = var1;
    }

    public final void onCancel(DialogInterface var1) {
        // The three levels are joined with no separator, so "A", "B" and "C" display as "ABC".
        this.activity.residenceValue = this.activity.residencePicker.getProvince();
        this.activity.ownerValue = this.activity.residencePicker.getCity();
        this.activity.regionValue = this.activity.residencePicker.getDistrict();
        this.activity.residenceText.setText(this.activity.residenceValue + this.activity.ownerValue + this.activity.regionValue);
    }
}
