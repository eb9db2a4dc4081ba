/*
 * Links the task list's pull-to-refresh callbacks to the fragment. A pull reloads tasks with the
 * current date, filter and mode. The header time is set from the current clock time.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.RefreshListView;
import com.gardaria.zhangwo.widget.RefreshListViewListener;

final class TaskRefreshListener implements RefreshListViewListener{

	final HomePageFragment page;
	
	TaskRefreshListener(HomePageFragment page){
		this.page = page;
	}
	
	@Override
	public final void onRefresh(RefreshListView lv) {
		page.reloadTasks();
	}

	@Override
	public final void onLoadMore(RefreshListView lv) {

	}

	@Override
	public final void updateHeaderTime(RefreshListView lv, TextView headerTimeView) {
		String dateTime = DateUtil.currentDateTime();
		// Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss string are the HH:mm part, so the header
		// shows only hours and minutes.
		String time = StringUtil.safeSubstring(dateTime, 11, 16);
		String timeHeader = String.format(
				page.getString(R.string.refresh_listview_header_refresh_time),
				time);
		headerTimeView.setText(timeHeader);
	}

}
