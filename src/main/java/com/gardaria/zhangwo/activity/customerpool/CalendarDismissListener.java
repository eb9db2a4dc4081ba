/*
 * When the date picker closes, shows the date text if any date is set, or the calendar button if
 * none, on the owning NoDealFragment. It then reloads the customers from page 1.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;
import android.view.View;

final class CalendarDismissListener
        implements DialogInterface.OnDismissListener
{
    final NoDealFragment fragment;

    CalendarDismissListener(NoDealFragment paramNoDealFragment)
    {
        fragment = paramNoDealFragment;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
        // Null and empty count alike here. With only a start date set and the end date empty, the
        // text is still shown and the button hidden.
        if (((fragment.calendarStartDate != null) && (!fragment.calendarStartDate.equals(""))) || ((fragment.calendarEndDate != null) && (!fragment.calendarEndDate.equals("")))) {
            fragment.calendarText.setVisibility(View.VISIBLE);
            fragment.calendarButton.setVisibility(View.GONE);
        } else {
            fragment.calendarText.setVisibility(View.GONE);
            fragment.calendarButton.setVisibility(View.VISIBLE);
        }
        // Runs on every dismissal, even when the selection did not change.
        fragment.loadCustomers(false);
    }
}
