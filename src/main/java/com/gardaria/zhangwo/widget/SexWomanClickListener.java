/*
 * Handles the woman button: a set listener gets action code 11 and returns whether to close; with
 * no listener the dialog always closes.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * 女按钮点击监听器
 */
final class SexWomanClickListener implements View.OnClickListener {

	private final SexPickDialog dialog;

	SexWomanClickListener(SexPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		boolean close = true;
		if (dialog.listener != null) {
			close = dialog.listener.onAction(dialog, 11, null);
		}
		if (close) {
			dialog.dismiss();
		}
	}
}
