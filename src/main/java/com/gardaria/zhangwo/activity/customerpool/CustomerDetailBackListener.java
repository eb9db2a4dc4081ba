package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

/**
 * The back listener for customer detail activity interface.
 * 
 */
final class CustomerDetailBackListener implements View.OnClickListener {

	final CustomerDetailSmActicity activity;

	CustomerDetailBackListener(CustomerDetailSmActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The on-screen back control behaves exactly like the system back key.
		activity.onBackPressed();
	}
}
