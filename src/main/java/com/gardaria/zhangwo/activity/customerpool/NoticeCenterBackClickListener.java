/*
 * Forwards each click on the notice center's back button to NoticeCenterSmActivity.onBackPressed.
 * It keeps no state beyond that activity reference.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

/**
 * The back button uses the activity's normal back handling.
 */
final class NoticeCenterBackClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    /**
     * Set once by the constructor; every click goes to this activity.
     */
    final NoticeCenterSmActivity activity;

    NoticeCenterBackClickListener(NoticeCenterSmActivity noticeCenterSmActivity) {

        activity = noticeCenterSmActivity;
    }
}
