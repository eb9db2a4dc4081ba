package com.gardaria.zhangwo.widget;

import android.widget.TextView;

/**
 * Callbacks of RefreshListView.
 */
public interface RefreshListViewListener {

	/** The header was pulled past its height and released. */
	void onRefresh(RefreshListView listView);

	/** The footer was pulled up or tapped. */
	void onLoadMore(RefreshListView listView);

	/** A header refresh finished; timeText is the header's time label. */
	void updateHeaderTime(RefreshListView listView, TextView timeText);
}
