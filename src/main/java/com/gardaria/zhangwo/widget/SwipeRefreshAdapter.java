/*
 * Wraps a ListAdapter for a SwipeRefreshListView and forwards two base-class hooks. a(com.a.a.b)
 * goes to the list's menuCreator when one is set. a(com.a.a.m) calls touchView.b() unless
 * positionFilter accepts the menu's position.
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * SwipeListView对应的适配器
 */
final class SwipeRefreshAdapter extends com.a.a.c {

	/**
	 * SwipeListView对象
	 */
	private final SwipeRefreshListView swipeListView;

	SwipeRefreshAdapter(SwipeRefreshListView swipeListView, Context context, ListAdapter adapter) {
		super(context, adapter);
		this.swipeListView = swipeListView;
	}

	@Override
	public final void a(com.a.a.b cell) {
		if (swipeListView.menuCreator != null) {
			swipeListView.menuCreator.a(cell);
		}
	}

	@Override
	public final void a(com.a.a.m menu) {
		boolean handled = false;
		if (swipeListView.positionFilter != null) {
			// A missing filter counts as not handled.
			handled = swipeListView.positionFilter.accept(menu.getPosition());
		}
		if (swipeListView.touchView != null && !handled) {
			swipeListView.touchView.b();
		}
	}
}
