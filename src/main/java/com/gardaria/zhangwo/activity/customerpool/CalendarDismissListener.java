package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

/**
 * Shows the text or the button depending on whether any date is set. It then always reloads from
 * page 1, even when the range is unchanged.
 */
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
        if (((fragment.calendarStartDate != null) && (!fragment.calendarStartDate.equals(""))) || ((fragment.calendarEndDate != null) && (!fragment.calendarEndDate.equals("")))) {
            fragment.calendarText.setVisibility(0);
            fragment.calendarButton.setVisibility(8);
        } else {
            fragment.calendarText.setVisibility(8);
            fragment.calendarButton.setVisibility(0);
        }
        fragment.loadCustomers(false);
    }
}
