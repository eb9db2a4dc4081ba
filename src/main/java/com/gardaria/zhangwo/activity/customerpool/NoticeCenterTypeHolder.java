/*
 * Holds the five views of one notice-center type row; the adapter fills it and stores it as the
 * row's tag for reuse.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

final class NoticeCenterTypeHolder {
    private NoticeCenterTypeHolder(NoticeCenterSmActivity noticeCenterSmActivity1) {
        activity = noticeCenterSmActivity1;
    }

    /**
     * The byte argument is unused; this is the constructor the adapter calls.
     */
    NoticeCenterTypeHolder(NoticeCenterSmActivity noticeCenterSmActivity1, byte byte0) {
        this(noticeCenterSmActivity1);
    }

    ImageView typeIcon;
    TextView typeName;
    TextView newsTitle;
    TextView timeText;
    TextView unreadCount;
    final NoticeCenterSmActivity activity;
}
