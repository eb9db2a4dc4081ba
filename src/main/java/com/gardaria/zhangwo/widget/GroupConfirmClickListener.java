/*
 * Handles the GroupSelectDialog confirm click: a set listener gets action code 9 and returns
 * whether to close; with no listener the dialog always closes.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * 确定按钮点击监听器
 */
final class GroupConfirmClickListener implements View.OnClickListener {

	private final GroupSelectDialog dialog;

	GroupConfirmClickListener(GroupSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		boolean close = true;
		if (dialog.listener != null) {
			close = dialog.listener.onAction(dialog, 9, null);
		}
		if (close) {
			dialog.dismiss();
		}
	}
}
