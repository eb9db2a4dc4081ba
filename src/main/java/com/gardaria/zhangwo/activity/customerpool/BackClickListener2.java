package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

/**
 * The back button uses the activity's normal back handling.
 */
final class BackClickListener2 implements View.OnClickListener {


    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    final NoticeCenterSmActivity activity;

    BackClickListener2(NoticeCenterSmActivity noticeCenterSmActivity) {

        activity = noticeCenterSmActivity;
    }
}
