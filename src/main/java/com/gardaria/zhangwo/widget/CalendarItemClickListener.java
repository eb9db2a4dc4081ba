/*
 * Handles a tap on a grid cell by toggling that date's key in the calendar's selectedDates map. It
 * then refreshes the grid or moves to another month, and notifies the select-changed listener.
 * Work happens under a lock on dayItems and is skipped while that list is empty.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;
import android.widget.AdapterView;

final class CalendarItemClickListener implements AdapterView.OnItemClickListener
{
	private final CustomCalendar calendar;

	CalendarItemClickListener(CustomCalendar calendar)
	{
		this.calendar = calendar;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (calendar.dayItems.size() > 0)
		{
			synchronized (calendar.dayItems)
			{
				CalendarDay calendarDay = (CalendarDay) calendar.dayItems.get(position);
				// The map stores each key as its own value, so any entry is non-null and means the
				// date is selected.
				if (calendar.selectedDates.get(calendarDay.dateKey) == null)
				{
					calendar.selectedDates.put(calendarDay.dateKey, calendarDay.dateKey);
					// Selecting a date from the previous or next month clicks that month's button
					// instead of only refreshing the grid.
					if (calendarDay.isPrevMonth)
					{
						calendar.prevButton.performClick();
					}
					else if (calendarDay.isNextMonth)
					{
						calendar.nextButton.performClick();
					}
					else
					{
						calendar.adapter.notifyDataSetChanged();
					}
					if (calendar.selectChangedListener != null)
					{
						calendar.selectChangedListener.onSelectChanged();
					}
				}
				else
				{
					// Deselecting always stays on the current month and just redraws.
					calendar.selectedDates.remove(calendarDay.dateKey);
					calendar.adapter.notifyDataSetChanged();
					if (calendar.selectChangedListener != null)
					{
						calendar.selectChangedListener.onSelectChanged();
					}
				}
			}
		}
	}
}
