/*
 * Copies the dialog's selected dates into the fragment each time the selection changes. No
 * selection clears both dates and brings back the calendar button. One date sets only the start.
 * Two or more dates use the first as the start and the second as the end.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

import com.gardaria.zhangwo.widget.OnSelectChangedListener;

final class DateRangeListener
    implements OnSelectChangedListener
{
    final SmHaveDealFragment fragment;

    DateRangeListener(SmHaveDealFragment smhavedealfragment)
    {
        super();
        fragment = smhavedealfragment;
    }

    @Override
    public final void onSelectChanged()
    {
        String as[] = fragment.dateRangePicker.getSelectedDates();
        int i = as.length;
        if(i == 0)
        {
            fragment.startDate = "";
            fragment.endDate = "";
            fragment.calendarText.setText("");
            fragment.calendarText.setVisibility(View.GONE);
            fragment.calendarButton.setVisibility(View.VISIBLE);
        } else
        if(i == 1)
        {
            fragment.startDate = as[0];
            fragment.endDate = "";
            // The start date is followed by a line separator, so the text keeps its two-line shape
            // with the end slot still empty.
            fragment.calendarText.setText((new StringBuilder(String.valueOf(fragment.startDate))).append(System.getProperty("line.separator", "\n")).toString());
            fragment.calendarText.setVisibility(View.VISIBLE);
            fragment.calendarButton.setVisibility(View.GONE);
        } else
        {
            fragment.startDate = as[0];
            fragment.endDate = as[1];
            fragment.calendarText.setText((new StringBuilder(String.valueOf(fragment.startDate))).append(System.getProperty("line.separator", "\n")).append(fragment.endDate).toString());
            // Picking the second date closes the dialog, which runs the dismiss listener the
            // fragment registered to set visibility and reload.
            fragment.dateRangePicker.dismiss();
        }
    }
}
