package com.gardaria.zhangwo.widget;

import android.view.View;

/**
 * The adapter of a PinnedHeaderListView.
 */
public interface PinnedHeaderAdapter {

	/** 0 = header hidden, 1 = header pinned at the top, 2 = header pushed up by the next section. */
	int getPinnedHeaderState(int position);

	/** Fills the header for the section of the given position. */
	void configurePinnedHeader(View header, int position);
}
