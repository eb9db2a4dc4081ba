/*
 * Sends every touch on the calendar to its gesture detector. The detector's result tells Android
 * whether the event was consumed.
 */
package com.gardaria.zhangwo.widget;

import android.view.MotionEvent;
import android.view.View;

final class CalendarTouchListener implements View.OnTouchListener
{
	private final CustomCalendar calendar;

	CalendarTouchListener(CustomCalendar calendar)
	{
		this.calendar = calendar;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		return calendar.gestureDetector.onTouchEvent(event);
	}
}
