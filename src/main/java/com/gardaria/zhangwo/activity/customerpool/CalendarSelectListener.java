/*
 * Runs on each change in the date picker's selection and copies up to two selected dates into the
 * fragment's start and end fields, updating calendarText and the button to match. Picking a second
 * date closes the picker, and CalendarDismissListener then sets visibility and reloads.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

import com.gardaria.zhangwo.widget.OnSelectChangedListener;

final class CalendarSelectListener
        implements OnSelectChangedListener
{
    final NoDealFragment fragment;

    CalendarSelectListener(NoDealFragment paramNoDealFragment)
    {
        fragment = paramNoDealFragment;
    }

    @Override
    public final void onSelectChanged() {
        String[] arrayOfString = fragment.calendarPopup.getSelectedDates();
        // With no dates selected, both fields are reset to empty and the button takes the text's
        // place.
        if (arrayOfString.length == 0)
        {
            fragment.calendarStartDate = "";
            fragment.calendarEndDate = "";
            fragment.calendarText.setText("");
            fragment.calendarText.setVisibility(View.GONE);
            fragment.calendarButton.setVisibility(View.VISIBLE);
        }
        else if (arrayOfString.length == 1)
        {
            // With one date, only the start is set; the text is that date followed by a line
            // separator and an empty second line.
            fragment.calendarStartDate = arrayOfString[0];
            fragment.calendarEndDate = "";
            fragment.calendarText.setText(fragment.calendarStartDate + System.getProperty("line.separator", "\n"));
            fragment.calendarText.setVisibility(View.VISIBLE);
            fragment.calendarButton.setVisibility(View.GONE);
        }
        else {
            fragment.calendarStartDate = arrayOfString[0];
            fragment.calendarEndDate = arrayOfString[1];
            fragment.calendarText.setText(fragment.calendarStartDate + System.getProperty("line.separator", "\n") + fragment.calendarEndDate);
            fragment.calendarPopup.dismiss();
        }
    }
}
