/*
 * Pull-to-refresh listener for ContactGroupSmActivity's list. A refresh replaces activity.loadTask
 * with a new GroupLoadTask and starts it. The header time shows a clock reading cut from the
 * string DateUtil returns.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.RefreshListView;
import com.gardaria.zhangwo.widget.RefreshListViewListener;

final class ContactGroupRefreshListener implements RefreshListViewListener {
    final ContactGroupSmActivity activity;

    ContactGroupRefreshListener(ContactGroupSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(RefreshListView listView) {}

    @Override
    public final void onRefresh(RefreshListView listView) {
        // A still-running earlier load is cancelled first, so its onPostExecute does not run after
        // the new one starts; a pending or finished task is simply replaced.
        if (activity.loadTask != null && activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            activity.loadTask.cancel(true);
        }

        activity.loadTask = new GroupLoadTask(activity, (byte)0);
        activity.loadTask.execute();
    }

    @Override
    public final void updateHeaderTime(RefreshListView listView, TextView timeText) {
        // Keeps the five characters at index 11 through 15 of the current date-time string.
        String currentDateTime = StringUtil.safeSubstring(DateUtil.currentDateTime(), 11, 16);

        timeText.setText(String.format(activity.getString(R.string.refresh_listview_header_refresh_time), currentDateTime));
    }
}
