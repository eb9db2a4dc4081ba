/*
 * Confirm handler for InputDialog. It hides the soft keyboard, then reports action code 3 with the
 * EditText's current text. The dialog dismisses only if there is no listener or the listener
 * returns true.
 */
package com.gardaria.zhangwo.widget;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputConfirmClickListener implements View.OnClickListener
{
	private final InputDialog dialog;
	
	InputConfirmClickListener(InputDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (((Activity) dialog.context).getCurrentFocus() != null)
		{
			dialog.inputMethodManager.hideSoftInputFromWindow(
					((Activity) dialog.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// The text is read after the keyboard is hidden, so any pending input is already in the
		// EditText.
		if (dialog.inputListener == null || dialog.inputListener.onAction(dialog, 3,
				dialog.inputView.getText().toString()))
		{
			dialog.dismiss();
		}
	}
}
