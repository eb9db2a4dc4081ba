/*
 * Closes the GroupSelectDialog on click without calling its listener, so no action code is
 * reported.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * 取消按钮点击监听器
 */
final class GroupCancelClickListener implements View.OnClickListener {

	private final GroupSelectDialog dialog;

	GroupCancelClickListener(GroupSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
