/*
 * Opens the detail screen for a tapped notice. The list's notice type and the item's id are passed
 * as extras. The item is read from the activity's shared notices list while that list is locked.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardaria.zhangwo.model.NewsItem;

final class NoticeListItemClickListener implements AdapterView.OnItemClickListener {


    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Nothing can be opened while the list is empty.
        if (activity.notices.size() <= 0)
            return;
        synchronized (activity.notices) {
            // list positions are shifted by the header row
            NewsItem newsitem = (NewsItem) activity.notices.get(i - 1);
            Intent intent = new Intent(activity, NoticeInfoSmActivity.class);
            intent.putExtra("extra_notice_type", activity.noticeType);
            intent.putExtra("extra_notice_id", newsitem.id);
            // Read items open plainly. Unread ones use request code 1, so this screen gets a
            // result back; the detail load sets that result to OK after it succeeds.
            if (newsitem.read)
                activity.startActivity(intent);
            else
                activity.startActivityForResult(intent, 1);
            return;
        }
    }

    final NoticeListSmActivity activity;

    NoticeListItemClickListener(NoticeListSmActivity noticelistsmactivity) {

        activity = noticelistsmactivity;
    }
}
