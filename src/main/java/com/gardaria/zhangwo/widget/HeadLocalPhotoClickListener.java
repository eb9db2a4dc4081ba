/*
 * Handles the local photo button: a set listener gets action code 6 and returns whether the dialog
 * closes; with no listener it always closes.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * 本地相册按钮点击监听器
 */
final class HeadLocalPhotoClickListener implements View.OnClickListener {

	private final HeadPickDialog dialog;

	HeadLocalPhotoClickListener(HeadPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		boolean close = true;
		if (dialog.listener != null) {
			close = dialog.listener.onAction(dialog, 6, null);
		}
		if (close) {
			dialog.dismiss();
		}
	}
}
