/*
 * Click handler that sends a tap on the notice detail screen's back control through the activity's
 * own back handling.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

final class NoticeInfoBackClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    final NoticeInfoSmActivity activity;

    NoticeInfoBackClickListener(NoticeInfoSmActivity noticeinfosmactivity) {

        activity = noticeinfosmactivity;
    }
}
