/*
 * Stand-in for SwipeMenuListView's BaseSwipListAdapter (com.a.a, not served): an adapter whose
 * a(position) (getSwipEnableByPosition) says whether that row may be swiped open.
 */
package com.a.a;

import android.widget.BaseAdapter;

public abstract class a extends BaseAdapter {

	public boolean a(int position) {
		return true;
	}
}
