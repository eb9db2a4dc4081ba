/*
 * Click handler for editing a customer's head image: it opens the activity's headPickDialog only
 * when allowEditHeadImg is set, and otherwise does nothing.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

/**
 * The edit listener for customer detail activity interface.
 * 
 */
final class CustomerDetailEditListener implements View.OnClickListener {

	final CustomerDetailSmActicity activity;

	CustomerDetailEditListener(CustomerDetailSmActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.allowEditHeadImg) {
			activity.headPickDialog.show();
		}
	}
}
