/*
 * Works with NewCustomerAddressShowListener. That listener loads the activity's stored address
 * into residenceDialog when the dialog shows. This one copies the dialog's province, city and
 * district back into the activity when it is cancelled and displays them in residenceText.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

final class NewCustomerAddressCancelListener implements DialogInterface.OnCancelListener {
    NewCustomerAddressCancelListener(final NewCustomerSmActivity activity) {
        this.activity = activity;
    }

    /**
     * Provides residenceDialog as the source and residenceText plus the three address fields as
     * the targets.
     */
    final NewCustomerSmActivity activity;

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Cancelling still takes the dialog's current selection into the activity.
        activity.province = activity.residenceDialog.getProvince();  // 获取选择的省/直辖市。
        activity.city = activity.residenceDialog.getCity();  // 获取选择的城市。
        activity.district = activity.residenceDialog.getDistrict();  // 获取选择的区县。
        // The parts are joined with no separator, so an empty district adds nothing.
        activity.residenceText.setText(
            activity.province + activity.city + activity.district
        );  // 在居住地址TextView显示选择的地址。
    }
}
