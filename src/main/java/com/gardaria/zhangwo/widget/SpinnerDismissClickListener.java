/*
 * Closes the SpinnerDialog when its top blank strip, which SpinnerDialog.onCreate wires to this
 * listener, is clicked.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * 顶部空白区域点击监听器
 */
final class SpinnerDismissClickListener implements View.OnClickListener {

	private final SpinnerDialog dialog;

	SpinnerDismissClickListener(SpinnerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Closes the dialog without calling itemPickedListener.
		dialog.dismiss();
	}
}
