/*
 * Handles the man button: a set listener gets action code 10 and returns whether to close; with no
 * listener the dialog always closes.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * 男按钮点击监听器
 */
final class SexManClickListener implements View.OnClickListener {

	private final SexPickDialog dialog;

	SexManClickListener(SexPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		boolean close = true;
		if (dialog.listener != null) {
			close = dialog.listener.onAction(dialog, 10, null);
		}
		if (close) {
			dialog.dismiss();
		}
	}
}
