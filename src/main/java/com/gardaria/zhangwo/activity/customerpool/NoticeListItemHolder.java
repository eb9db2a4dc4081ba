/*
 * Holds the red dot, tag icon and title, content and time views of one notice row; the list
 * adapter fills it and stores it as the row's tag.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

final class NoticeListItemHolder {

    private NoticeListItemHolder(NoticeListSmActivity noticelistsmactivity) {

        activity = noticelistsmactivity;
    }

    /**
     * The byte argument is unused; this is the constructor the adapter calls.
     */
    NoticeListItemHolder(NoticeListSmActivity noticelistsmactivity, byte byte0) {
        this(noticelistsmactivity);
    }

    ImageView redDot;
    ImageView tagIcon;
    TextView titleText;
    TextView contentText;
    TextView timeText;
    final NoticeListSmActivity activity;
}
