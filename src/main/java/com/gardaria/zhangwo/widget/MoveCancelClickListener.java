/*
 * Cancel handler for MoveCustomerDialog that only dismisses the dialog.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

final class MoveCancelClickListener implements View.OnClickListener
{
	private final MoveCustomerDialog dialog;

	MoveCancelClickListener(MoveCustomerDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
