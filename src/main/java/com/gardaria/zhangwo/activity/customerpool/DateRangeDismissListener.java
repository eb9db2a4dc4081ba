/*
 * Runs when the date range dialog closes. It shows the date text if either the start or the end
 * date is non-empty, and otherwise shows the calendar button. It then has the fragment start a
 * fresh first-page customer query.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;
import android.view.View;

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
        if(fragment.startDate != null && !fragment.startDate.equals("") || fragment.endDate != null && !fragment.endDate.equals(""))
        {
            fragment.calendarText.setVisibility(View.VISIBLE);
            fragment.calendarButton.setVisibility(View.GONE);
        } else
        {
            fragment.calendarText.setVisibility(View.GONE);
            fragment.calendarButton.setVisibility(View.VISIBLE);
        }
        fragment.loadCustomers(false);
    }
}
