/*
 * Adapter that feeds a list of CalendarDay cells to the calendar grid. It writes its layout
 * numbers straight into the calendar's shared cellPadding and rowPadding fields. It recomputes
 * them whenever the data set changes, then uses them with cellWidth and cellHeight to size each
 * cell. Each cell's look is chosen in this order: selected first, then today, then whether the
 * date is inside the shown month.
 */
package com.gardaria.zhangwo.widget;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

import java.util.List;

final class CalendarGridAdapter extends BaseAdapter
{
	private final CustomCalendar calendar;
	private List days;
	private int itemLayoutId;

	public CalendarGridAdapter(CustomCalendar calendar, List days)
	{
		super();
		this.calendar = calendar;
		this.days = days;
		this.itemLayoutId = R.layout.custom_calendar_gridview_item;
		if (calendar.getWidth() > 0)
		{
			// Integer division scales padding inversely with width: 1080 px gives 15360/1080 = 14.
			// The value is only updated once the view has a width.
			calendar.cellPadding = 15360 / calendar.getWidth();
		}

		// Row count is days.size()/7. With 35 cells (5 rows) and a cellHeight of 100, the margin
		// is 10. With 28 cells (4 rows) it is 25, which spreads the rows out. Six rows get 0.
		if (this.days.size() / 7 == 5)
		{
			calendar.rowPadding = calendar.cellHeight / 10.0F;
		}
		else if (this.days.size() / 7 == 4)
		{
			calendar.rowPadding = calendar.cellHeight * 2.0F / 8.0F;
		}
		else
		{
			calendar.rowPadding = 0.0F;
		}
	}

	@Override
	public final int getCount()
	{
		return days.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return days.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		CalendarViewHolder viewHolder;
		// A new cell is inflated and sized only when no recycled view is given. Recycled views
		// keep their padding and size and reuse the holder from their tag.
		if (convertView == null)
		{
			view = calendar.inflater.inflate(this.itemLayoutId, parent, false);
			view.setPadding((int) calendar.cellPadding, (int) calendar.cellPadding,
					(int) calendar.cellPadding, (int) calendar.cellPadding);

			viewHolder = new CalendarViewHolder();
			viewHolder.textView = (TextView) view.findViewById(R.id.txt_date_info);
			// The text area is the cell size minus padding on both sides: a cellWidth of 150 with
			// padding 14 gives 122.
			viewHolder.textView.setWidth((int) (calendar.cellWidth - calendar.cellPadding * 2.0F));
			viewHolder.textView.setHeight((int) (calendar.cellHeight - calendar.cellPadding * 2.0F));

			view.setTag(viewHolder);
		}
		else
		{
			view = convertView;
			viewHolder = (CalendarViewHolder) view.getTag();
		}

		CalendarDay rowItem = (CalendarDay) days.get(position);
		viewHolder.textView.setText(rowItem.label);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.textView.getLayoutParams();
		// Margins are set on every bind, so recycled cells pick up the current rowPadding.
		params.setMargins(0, (int) calendar.rowPadding, 0, (int) calendar.rowPadding);
		viewHolder.textView.setLayoutParams(params);

		// A date counts as selected when its key has any non-null value in the selectedDates map.
		// Selection wins over today's highlight.
		if (calendar.selectedDates.get(rowItem.dateKey) != null)
		{
			viewHolder.textView.setBackgroundResource(R.drawable.custom_calendar_gridview_item_selected_bg);
			viewHolder.textView.setTextColor(ContextCompat.getColor(calendar.context,
					R.color.white_primary));
		}
		else if (rowItem.dateKey.equals(calendar.todayString))
		{
			viewHolder.textView.setBackgroundResource(R.drawable.custom_calendar_gridview_item_current_bg);
			viewHolder.textView.setTextColor(ContextCompat.getColor(calendar.context,
					R.color.white_primary));
		}
		else
		{
			viewHolder.textView.setBackgroundResource(R.color.transparent);
			// Days from the neighbouring months that are neither selected nor today are shown in
			// gray.
			if (rowItem.isPrevMonth || rowItem.isNextMonth)
			{
				viewHolder.textView.setTextColor(ContextCompat.getColor(calendar.context,
						R.color.gray_activity_text));
			}
			else
			{
				viewHolder.textView.setTextColor(ContextCompat.getColor(calendar.context,
						R.color.black_primary));
			}
		}

		return view;
	}

	@Override
	public final void notifyDataSetChanged()
	{
		// Same padding rules as the constructor, so a change in row count or width is applied
		// before the grid redraws.
		if (calendar.getWidth() > 0)
		{
			calendar.cellPadding = 15360 / calendar.getWidth();
		}
		if (this.days.size() / 7 == 5)
		{
			calendar.rowPadding = calendar.cellHeight / 10.0F;
		}
		else if (this.days.size() / 7 == 4)
		{
			calendar.rowPadding = calendar.cellHeight * 2.0F / 8.0F;
		}
		else
		{
			calendar.rowPadding = 0.0F;
		}
		super.notifyDataSetChanged();
	}
}
