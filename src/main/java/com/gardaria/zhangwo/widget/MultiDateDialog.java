/*
 * Bottom-anchored dialog wrapping a calendar from its layout for picking several dates. The
 * calendar only exists after onCreate. The listener setter, getSelectedDates and clearSelection
 * check for it and otherwise store the value, return empty or do nothing. Selection lives in the
 * calendar's selectedDates map.
 */
package com.gardaria.zhangwo.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.gardaria.zhangwo.R;

import java.util.ArrayList;
import java.util.List;

public final class MultiDateDialog extends BaseDialog
{
	private CustomCalendar calendar;
	private List selectedDates;
	private OnSelectChangedListener selectChangedListener;
	
	public MultiDateDialog(Context context)
	{
		super(context);
	}
	
	/**
	 * Stored so onCreate can attach it later. It is passed on at once if the calendar already
	 * exists.
	 */
	public final void setOnSelectChangedListener(OnSelectChangedListener listener)
	{
		this.selectChangedListener = listener;
		if (this.calendar != null)
		{
			this.calendar.setOnSelectChangedListener(this.selectChangedListener);
		}
	}
	
	public final String[] getSelectedDates()
	{
		// Before creation this returns a zero-length array rather than null.
		if (this.calendar != null)
		{
			return this.calendar.getSelectedDates();
		}
		else
		{
			return new String[0];
		}
	}
	
	public final void clearSelection()
	{
		if (this.calendar != null)
		{
			// Clears the map and redraws so no cell keeps the selected look.
			this.calendar.selectedDates.clear();
			this.calendar.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_calendar);
		calendar = (CustomCalendar) findViewById(R.id.calendar);
		
		// An empty list makes the preload loop below a no-op.
		if (selectedDates == null)
		{
			selectedDates = new ArrayList();
		}
		for (int i = 0; i < selectedDates.size(); i++)
		{
			// Each date is stored as its own key and value, matching the item click listener's
			// convention.
			this.calendar.selectedDates.put((String) selectedDates.get(i), (String) selectedDates.get(i));
			this.calendar.adapter.notifyDataSetChanged();
		}		
		calendar.setOnSelectChangedListener(selectChangedListener);
		
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    // Widened to the display's full pixel width, which requires an Activity context.
	    attributes.width = metrics.widthPixels;
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
	
}
