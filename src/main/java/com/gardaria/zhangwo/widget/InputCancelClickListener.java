/*
 * Cancel handler for InputDialog. It hides the soft keyboard from whatever has focus in the host
 * activity, then dismisses. The cast requires that the dialog was built with an Activity context.
 */
package com.gardaria.zhangwo.widget;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputCancelClickListener implements View.OnClickListener
{
	private final InputDialog dialog;

	InputCancelClickListener(InputDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// Without a focused view there is no window token to hide the keyboard from, so that step
		// is skipped.
		if (((Activity) dialog.context).getCurrentFocus() != null)
		{
			dialog.inputMethodManager.hideSoftInputFromWindow(
					((Activity) dialog.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		dialog.dismiss();
	}
}
