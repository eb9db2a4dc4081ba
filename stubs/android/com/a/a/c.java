/*
 * Stand-in for SwipeMenuListView's SwipeMenuAdapter (com.a.a, not served): wraps the list's
 * adapter, puts each row in a swipe layout (f) with its menu (m) built by a(b) (createMenu), and
 * reports a menu item tap to a(m). Data calls go to the wrapped adapter.
 */
package com.a.a;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class c implements WrapperListAdapter {
	private final Context context;
	private final ListAdapter adapter;

	public c(Context context, ListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	/** createMenu: fills a new row menu. */
	public void a(b menu) {
	}

	/** A menu item of the row menu view was tapped. */
	public void a(m menuView) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		f layout = convertView instanceof f ? (f) convertView : null;
		View content = adapter.getView(position, layout != null ? layout.getContentView() : null, parent);
		if (layout != null && content == layout.getContentView()) {
			layout.b();
		} else {
			b menu = new b(context);
			a(menu);
			layout = new f(content, new m(menu, this));
		}
		layout.getMenuView().setPosition(position);
		if (adapter instanceof a) {
			layout.setSwipEnable(((a) adapter).a(position));
		}
		return layout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
