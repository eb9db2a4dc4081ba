package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

/**
 * The back listener for contact us activity interface.
 * 
 */
final class ContactUsBackListener implements View.OnClickListener {

	final ContactUsSmActivity activity;

	ContactUsBackListener(ContactUsSmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The on-screen back control behaves like the system back key.
		activity.onBackPressed();
	}
}
