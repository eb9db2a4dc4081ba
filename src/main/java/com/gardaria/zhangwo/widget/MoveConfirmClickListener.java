/*
 * Move button handler for MoveCustomerDialog that reports action code 8 with no text.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

final class MoveConfirmClickListener implements View.OnClickListener
{
	private final MoveCustomerDialog dialog;

	MoveConfirmClickListener(MoveCustomerDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// A listener returning false keeps the dialog open.
		if (dialog.listener == null || dialog.listener.onAction(dialog, 8, null))
		{
			dialog.dismiss();
		}
	}
}
