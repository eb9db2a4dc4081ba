/*
 * Before the residence dialog is seen, copies the activity's province, city and district into it,
 * so reopening the dialog starts from the address shown last.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

// 地址选择框显示时，回显已选择的地址。
final class NewCustomerAddressShowListener implements DialogInterface.OnShowListener {
    NewCustomerAddressShowListener(final NewCustomerSmActivity activity) {
        this.activity = activity;
    }

    /**
     * Supplies the stored address parts and the dialog they are written into.
     */
    final NewCustomerSmActivity activity;

    @Override
    public final void onShow(final DialogInterface dialog) {
        // Only a non-blank residence pushes the stored province, city and district back; otherwise
        // the dialog keeps its own selection.
        if (!activity.residenceText.getText().toString().trim().equals("")) {
            // If residenceText is blank, these setters are skipped and the dialog starts from
            // whatever it last held.
            activity.residenceDialog.setProvince(activity.province);  // 省份。
            activity.residenceDialog.setCity(activity.city);  // 城市。
            activity.residenceDialog.setDistrict(activity.district);  // 区县。
        }
    }
}
