package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

final class AddressDialogShowListener implements DialogInterface.OnShowListener {
	final MyCustomerSmActivity activity;

	AddressDialogShowListener(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		String residence = activity.residenceText.getText().toString().trim();
		// The picker is preset from province, city and district only when the trimmed residence
		// text is non-empty.
		if (!residence.equals("")) {
			activity.residencePicker.setProvince(activity.province);
			activity.residencePicker.setCity(activity.city);
			activity.residencePicker.setDistrict(activity.district);
		}
	}
}
