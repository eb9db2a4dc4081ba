/*
 * Main-thread side of the SMS resend countdown. CountdownTask posts WHAT_UPDATE or WHAT_FINISH
 * from its timer thread. This handler then rewrites the send-code button from the fragment's
 * elapsed seconds, or restores it once the wait is over.
 */
package com.gardaria.zhangwo.activity.main;

import android.support.v4.content.ContextCompat;
import android.os.Handler;
import android.os.Message;

import com.gardaria.zhangwo.R;

final class CountdownHandler extends Handler
{
	static final int WHAT_UPDATE = 0;
	static final int WHAT_FINISH = 1;

	final RegisterStepTwoFragment fragment;

	CountdownHandler(final RegisterStepTwoFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		// A tick that was running when the fragment was destroyed may still post here.
		if (fragment.countdownHandler != this)
		{
			return;
		}
		switch (msg.what)
		{
			case WHAT_UPDATE:
				// Shows the seconds left: with elapsed at 30, the button text is filled with 120 -
				// 30 = 90.
				final String countdownText = String.format(fragment.getString(R.string.register_btn_get_again), (CountdownTask.RETRY_INTERVAL - fragment.elapsed));
				fragment.sendCodeButton.setText(countdownText);
				break;
			case WHAT_FINISH:
				// Stopping and nulling the timer here lets the next successful send start a new
				// one.
				if (fragment.countdownTimer != null)
				{
					fragment.countdownTimer.cancel();
					fragment.countdownTimer = null;
				}

				fragment.sendCodeButton.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.blue_activity_text));
				fragment.sendCodeButton.setText(fragment.getString(R.string.register_btn_get_sms_code));
				fragment.sendCodeButton.setEnabled(true);
				break;
		}
	}
}
