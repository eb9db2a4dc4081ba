/*
 * Moves the calendar forward one month and redraws it. For example, Dec rolls to Jan of the next
 * year, and Jan 31 becomes the last day of February.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

import java.util.Calendar;

final class NextMonthListener implements View.OnClickListener
{
	private final CustomCalendar calendar;

	NextMonthListener(CustomCalendar calendar)
	{
		this.calendar = calendar;
	}

	@Override
	public final void onClick(View v)
	{
		calendar.calendar.add(Calendar.MONTH, 1);
		// Calendar.MONTH is zero-based, so showMonth receives 0 to 11.
		calendar.showMonth(calendar.calendar.get(Calendar.YEAR),
				calendar.calendar.get(Calendar.MONTH), calendar.calendar.get(Calendar.DAY_OF_MONTH));
	}
}
