package com.gardaria.zhangwo.activity.main;

import java.util.TimerTask;

import com.gardaria.zhangwo.util.DateUtil;

/**
 * Runs every second on a Timer thread. It recomputes elapsed from sendTime instead of counting
 * ticks, so late ticks do not skew the countdown.
 */
final class CountdownTask extends TimerTask
{
	// Seconds before another SMS code may be requested
	static final int RETRY_INTERVAL = 120;

	final RegisterStepTwoFragment fragment;

	CountdownTask(final RegisterStepTwoFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	public final void run()
	{
		// Written on the Timer thread and read by CountdownHandler on its Looper thread.
		fragment.elapsed = DateUtil.secondsBetween(fragment.sendTime, DateUtil.currentDateTime());

		// Read once: onDestroy nulls the handler, and Timer.cancel does not stop a running tick.
		final CountdownHandler handler = fragment.countdownHandler;
		if (handler == null)
		{
			return;
		}
		if (fragment.elapsed < RETRY_INTERVAL)
		{
			handler.sendEmptyMessage(CountdownHandler.WHAT_UPDATE);
		}
		else
		{
			handler.sendEmptyMessage(CountdownHandler.WHAT_FINISH);
		}
	}
}
