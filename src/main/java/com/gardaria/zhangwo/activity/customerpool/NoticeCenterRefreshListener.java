/*
 * Links the notice center's pull-to-refresh list to its load task. A refresh cancels any running
 * load, then starts a new one and stores it on the activity. Load-more does nothing, and the
 * header label shows the current time.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.RefreshListView;
import com.gardaria.zhangwo.widget.RefreshListViewListener;

final class NoticeCenterRefreshListener implements RefreshListViewListener {


    @Override
    public final void onRefresh(RefreshListView refreshListView) {
        // Cancelling first keeps one load in flight, so an older result cannot overwrite a newer
        // one.
        if (activity.loadTask != null && activity.loadTask.getStatus() == AsyncTask.Status.RUNNING)
            activity.loadTask.cancel(true);
        activity.loadTask = new NoticeCenterLoadTask(activity, (byte) 0);
        activity.loadTask.execute();
    }

    @Override
    public final void onLoadMore(RefreshListView refreshListView) {

    }

    @Override
    public final void updateHeaderTime(RefreshListView refreshListView, TextView textView) {
        String s = DateUtil.currentDateTime();
        // Characters 11 to 16 of the date-time string fill the label; for a string shaped like
        // yyyy-MM-dd HH:mm:ss, that gives HH:mm.
        textView.setText(String.format(activity.getString(R.string.refresh_listview_header_refresh_time), new Object[] {
                StringUtil.safeSubstring(s, 11, 16)
        }));

    }

    final NoticeCenterSmActivity activity;

    NoticeCenterRefreshListener(NoticeCenterSmActivity noticeCenterSmActivity) {

        activity = noticeCenterSmActivity;
    }
}
