/*
 * Stand-in for SwipeMenuListView's SwipeMenu (com.a.a, not served): the items of one row's menu;
 * a(item) is addMenuItem.
 */
package com.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {
	final Context context;
	final List<e> items = new ArrayList<e>();

	public b(Context context) {
		this.context = context;
	}

	public void a(e item) {
		items.add(item);
	}
}
