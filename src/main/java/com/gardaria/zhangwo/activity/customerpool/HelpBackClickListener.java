/*
 * Sends a click to the activity's back handling, so an on-screen back button acts like the system
 * back key.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

final class HelpBackClickListener
    implements android.view.View.OnClickListener
{
    final HelpSmActivity activity;

    HelpBackClickListener(HelpSmActivity helpsmactivity)
    {
        super();
        activity = helpsmactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
