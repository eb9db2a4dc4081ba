/*
 * Closes the SexPickDialog on click without calling its listener, so no action code is sent.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * 取消按钮点击监听器
 */
final class SexCancelClickListener implements View.OnClickListener {

	private final SexPickDialog dialog;

	SexCancelClickListener(SexPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
