/*
 * Caches a grid cell's TextView in the view tag, avoiding repeated lookups.
 */
package com.gardaria.zhangwo.widget;

import android.widget.TextView;

final class CalendarViewHolder
{
	TextView textView;
}
