/*
 * Moves the calendar back one month and redraws it. For example, Jan rolls to Dec of the previous
 * year, and Mar 31 becomes the last day of February.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

import java.util.Calendar;

final class PrevMonthListener implements View.OnClickListener
{
	private final CustomCalendar calendar;

	PrevMonthListener(CustomCalendar calendar)
	{
		this.calendar = calendar;
	}

	@Override
	public final void onClick(View v)
	{
		calendar.calendar.add(Calendar.MONTH, -1);
		// Calendar.MONTH is zero-based, so showMonth receives 0 to 11.
		calendar.showMonth(calendar.calendar.get(Calendar.YEAR),
				calendar.calendar.get(Calendar.MONTH), calendar.calendar.get(Calendar.DAY_OF_MONTH));
	}
}
