/*
 * Cancel button handler for ConfirmDialog: it dismisses without calling the action listener.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	private final ConfirmDialog dialog;
	
	CancelClickListener(ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
