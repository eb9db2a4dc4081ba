/*
 * Dismisses a MessageDialog after a delay on the given looper: what 0 schedules what 1 on the
 * dialog's dismissHandler after dismissDelay, what 1 dismisses the dialog, and any other code goes
 * to Handler.
 */
package com.gardaria.zhangwo.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 自动关闭处理器
 */
final class AutoDismissHandler extends Handler {

	public AutoDismissHandler(MessageDialog dialog, Looper mainLooper) {
		super(mainLooper);
		this.dialog = dialog;
	}

	private final MessageDialog dialog;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 开始计时，延时后发送关闭消息
			dialog.dismissHandler.sendEmptyMessageDelayed(1, dialog.dismissDelay);
			break;
		case 1:
			dialog.dismiss();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
