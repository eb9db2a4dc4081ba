/*
 * Handles the take photo button: a set listener gets action code 7 and returns whether the dialog
 * closes; with no listener it always closes.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * 拍照按钮点击监听器
 */
final class HeadTakePhotoClickListener implements View.OnClickListener {

	private final HeadPickDialog dialog;

	HeadTakePhotoClickListener(HeadPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		boolean close = true;
		if (dialog.listener != null) {
			close = dialog.listener.onAction(dialog, 7, null);
		}
		if (close) {
			dialog.dismiss();
		}
	}
}
