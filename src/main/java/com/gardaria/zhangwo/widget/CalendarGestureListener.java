/*
 * Turns a horizontal fling on the calendar into a month change by clicking the calendar's next or
 * previous button.
 */
package com.gardaria.zhangwo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener
{
	private final CustomCalendar calendar;

	CalendarGestureListener(CustomCalendar calendar)
	{
		this.calendar = calendar;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Uses integer division for the threshold: a 1080 px wide calendar needs a swipe of more
		// than 270 px. A leftward swipe goes forward and a rightward swipe goes back.
		if (e1.getX() - e2.getX() > calendar.getWidth() / 4)
		{
			calendar.nextButton.performClick();
			return true;
		}
		else if (e2.getX() - e1.getX() > calendar.getWidth() / 4)
		{
			calendar.prevButton.performClick();
			return true;
		}
		// A fling that is too short or too vertical falls through to the default handling.
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
