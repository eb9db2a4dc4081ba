/*
 * Sends a click on its view to RegisterActivity.onBackPressed, so that button behaves like the
 * system back key.
 */
package com.gardaria.zhangwo.activity.main;

import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
	final RegisterActivity activity;
	
	RegisterBackListener(RegisterActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void onClick(View view) {
        activity.onBackPressed();
	}
}
