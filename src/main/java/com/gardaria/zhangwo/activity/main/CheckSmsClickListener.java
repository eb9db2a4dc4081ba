/*
 * Starts verification of the typed SMS code on step two. It stores the trimmed code in the
 * fragment, hides the keyboard, and runs a fresh CheckSmsCodeTask after cancelling one that is
 * still running.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CheckSmsClickListener implements View.OnClickListener
{
	final RegisterStepTwoFragment fragment;

	CheckSmsClickListener(final RegisterStepTwoFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	public final void onClick(final View view)
	{
		// The field is overwritten before the length check, so a blank entry still replaces the
		// previously stored code.
		fragment.smsCode = fragment.codeEdit.getText().toString().trim();

		if (fragment.smsCode.length() > 0)
		{
			if (fragment.getActivity().getCurrentFocus() != null)
			{
				fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			if (fragment.checkCodeTask != null && fragment.checkCodeTask.getStatus() == AsyncTask.Status.RUNNING) fragment.checkCodeTask.cancel(true);

			fragment.checkCodeTask = new CheckSmsCodeTask(fragment);

			fragment.checkCodeTask.execute();
		}
	}
}
