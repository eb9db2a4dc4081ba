package com.gardaria.zhangwo.activity.main;

import android.os.Handler;
import android.os.Message;

import com.gardaria.zhangwo.util.DateUtil;

/**
 * Keeps the splash visible for at least DURATION ms after lastStartTime, then calls
 * SplashActivity.openNextPage().
 */
final class SplashHandler extends Handler
{
	// Minimum time in milliseconds the splash screen stays visible
	static final int DURATION = 1500;

	static final int WHAT_COUNTDOWN = 0;
	static final int WHAT_LAUNCH = 1;

	final SplashActivity activity;

	SplashHandler(final SplashActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void handleMessage(final Message message)
	{
		switch (message.what)
		{
			case WHAT_COUNTDOWN:
				// Remaining wait is DURATION minus the time since lastStartTime. For example, 400
				// ms elapsed leaves 1100 ms, and 1500 ms or more launches at once.
				final int duration = DURATION - DateUtil.millisecondsBetween(activity.lastStartTime, DateUtil.currentDateTimeMillis()).intValue();

				if (duration > 0)
				{
					sendEmptyMessageDelayed(WHAT_LAUNCH, duration);
				}
				else
				{
					sendEmptyMessage(WHAT_LAUNCH);
				}

				break;
			case WHAT_LAUNCH:
				SplashActivity.openNextPage(activity);
				break;
			default:
				super.handleMessage(message);
				break;
		}
	}
}
