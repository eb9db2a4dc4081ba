/*
 * When the residence picker dialog is cancelled, its current province, city and district are
 * copied into the activity's fields and shown together in the residence text.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

/**
 * 	action when the province dialog is cancelled
 */
final class AddressDialogCancelListener implements DialogInterface.OnCancelListener {
	final MyCustomerSmActivity activity;

	AddressDialogCancelListener(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.province = activity.residencePicker.getProvince();
		activity.city = activity.residencePicker.getCity();
		activity.district = activity.residencePicker.getDistrict();
		// The three parts are joined with no separator, so province "A", city "B" and district "C"
		// show as "ABC".
		activity.residenceText.setText(activity.province + activity.city + activity.district);
	}
}
