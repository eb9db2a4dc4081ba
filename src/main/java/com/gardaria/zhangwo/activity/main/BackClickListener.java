/*
 * Click handler that makes a button act like the system Back key by calling onBackPressed on its
 * FindPasswordActivity.
 */
package com.gardaria.zhangwo.activity.main;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final FindPasswordActivity activity;

	BackClickListener(final FindPasswordActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void onClick(final View view)
	{
		activity.onBackPressed();
	}
}
