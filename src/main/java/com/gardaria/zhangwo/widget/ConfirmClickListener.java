/*
 * Confirm button handler for ConfirmDialog that reports action code 2 with no text.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
	private final ConfirmDialog dialog;
	
	ConfirmClickListener(ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The dialog closes when no listener is set or the listener returns true. Returning false
		// keeps it open.
		if (dialog.listener == null || dialog.listener.onAction(dialog, 2, null))
		{
			dialog.dismiss();
		}
	}
}
