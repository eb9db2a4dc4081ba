/*
 * Plain holder for one calendar grid cell: its label, date key and month flags.
 */
package com.gardaria.zhangwo.widget;

final class CalendarDay
{
	String label;
	String dateKey;
	boolean isPrevMonth;
	boolean isNextMonth;
	
	CalendarDay()
	{
		// Empty strings rather than null, so dateKey.equals and map lookups never hit a null.
		label = "";
		dateKey = "";
		isPrevMonth = false;
		isNextMonth = false;
	}
}
