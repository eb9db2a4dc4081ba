/*
 * Handles the confirm click of a MessageDialog: a set listener gets action code 4 and its return
 * value decides whether the dialog closes; with no listener it always closes.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * 确定按钮点击监听器
 */
final class DialogConfirmClickListener implements View.OnClickListener {

	private final MessageDialog dialog;

	DialogConfirmClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		boolean dismiss = true;
		if (dialog.listener != null) {
			dismiss = dialog.listener.onAction(dialog, 4, null);
		}
		if (dismiss) {
			dialog.dismiss();
		}
	}
}
