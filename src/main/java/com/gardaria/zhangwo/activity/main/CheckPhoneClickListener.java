/*
 * Starts the phone check for registration step one. It reads and trims the typed number, hides the
 * keyboard, replaces any check task still running with a new CheckPhoneTask, and runs it.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CheckPhoneClickListener implements View.OnClickListener
{
	final RegisterStepOneFragment fragment;

	CheckPhoneClickListener(final RegisterStepOneFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	public final void onClick(final View view)
	{
		final String phone = fragment.phoneEdit.getText().toString().trim();

		// A blank or all-space entry does nothing, even though PhoneTextWatcher enables the button
		// for any non-empty text.
		if (phone.length() > 0)
		{
			if (fragment.getActivity().getCurrentFocus() != null)
			{
				fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			if (fragment.checkTask != null && fragment.checkTask.getStatus() == AsyncTask.Status.RUNNING) fragment.checkTask.cancel(true);

			fragment.checkTask = new CheckPhoneTask(fragment);

			// doInBackground reads this field, so it has to be set before execute() is called.
			fragment.phone = phone;

			fragment.checkTask.execute();
		}
	}
}
