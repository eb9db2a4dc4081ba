/*
 * When the residence dialog opens, sets the picker back to the stored province, city and district.
 * This happens only if residenceText holds non-blank text, so while that text is blank the picker
 * keeps its own values.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

final class ShareDialogShowListener implements DialogInterface.OnShowListener
{
    final ShareCustomerSmActivity activity;

    ShareDialogShowListener(ShareCustomerSmActivity var1) {
        this.activity = var1;
    }

    public final void onShow(DialogInterface var1) {
        if(!this.activity.residenceText.getText().toString().trim().equals("")) {
            this.activity.residencePicker.setProvince(this.activity.province);
            this.activity.residencePicker.setCity(this.activity.city);
            this.activity.residencePicker.setDistrict(this.activity.district);
        }

    }
}
