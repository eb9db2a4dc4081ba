package com.gardaria.zhangwo.widget;

/**
 * One grid cell. dateKey is the key in selectedDates and is compared with todayString. The flags
 * mark days from the neighbouring months.
 */
final class CalendarDay
{
	private final CustomCalendar calendar;
	
	String label;
	String dateKey;
	boolean isPrevMonth;
	boolean isNextMonth;
	
	CalendarDay(CustomCalendar calendar)
	{
		this.calendar = calendar;
		label = "";
		dateKey = "";
		isPrevMonth = false;
		isNextMonth = false;
	}
}
