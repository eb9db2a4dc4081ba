/*
 * Requests a new SMS code for the fragment's phone, cancelling a send still running. Unlike the
 * other step buttons, it reads no input and leaves the keyboard alone.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.view.View;

final class SendSmsClickListener implements View.OnClickListener
{
	final RegisterStepTwoFragment fragment;

	SendSmsClickListener(final RegisterStepTwoFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	public final void onClick(final View view)
	{
		if (fragment.sendCodeTask != null && fragment.sendCodeTask.getStatus() == AsyncTask.Status.RUNNING) fragment.sendCodeTask.cancel(true);

		fragment.sendCodeTask = new SendSmsCodeTask(fragment);

		fragment.sendCodeTask.execute();
	}
}
