package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

/**
 * Runs on every dismissal of the range picker.
 */
final class DateRangeDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final SmHaveDealFragment fragment;

    DateRangeDismissListener(SmHaveDealFragment smhavedealfragment)
    {
        super();
        fragment = smhavedealfragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        // The label shows when either date is set, even if only the start.
        if(fragment.startDate != null && !fragment.startDate.equals("") || fragment.endDate != null && !fragment.endDate.equals(""))
        {
            fragment.calendarText.setVisibility(0);
            fragment.calendarButton.setVisibility(8);
        } else
        {
            fragment.calendarText.setVisibility(8);
            fragment.calendarButton.setVisibility(0);
        }
        // Reloads from page 1 whether or not the range changed.
        fragment.loadCustomers(false);
    }
}
