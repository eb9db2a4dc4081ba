/*
 * Passes the notice list's pull-to-refresh events to the activity's loadNotices. A pull-down
 * passes false and reaching the footer passes true. The header label shows characters 11 to 16 of
 * the current date-time string, which is the HH:mm part for a yyyy-MM-dd HH:mm:ss shape.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.RefreshListView;
import com.gardaria.zhangwo.widget.RefreshListViewListener;

final class NoticeListRefreshListener implements RefreshListViewListener {


    @Override
    public final void onLoadMore(RefreshListView refreshListView) {
        activity.loadNotices(true);
    }

    @Override
    public final void onRefresh(RefreshListView refreshListView) {
        activity.loadNotices(false);
    }

    @Override
    public final void updateHeaderTime(RefreshListView refreshListView, TextView textView) {
        String s = DateUtil.currentDateTime();
        textView.setText(String.format(activity.getString(R.string.refresh_listview_header_refresh_time), new Object[] {
                StringUtil.safeSubstring(s, 11, 16)
        }));

    }

    final NoticeListSmActivity activity;

    NoticeListRefreshListener(NoticeListSmActivity noticelistsmactivity) {

        activity = noticelistsmactivity;
    }
}
