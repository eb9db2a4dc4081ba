package com.gardaria.zhangwo.activity.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Slide offset drives a horizontal shift of the tab host, so the content moves with the drawer
 * instead of being covered by it.
 */
final class MainDrawerListener implements DrawerLayout.DrawerListener {
	final MainActivity activity;
	
	MainDrawerListener(MainActivity activity) {
		this.activity = activity;
	}
	
	/** 按滑动比例平移内容视图 */
	@Override
	public void onDrawerSlide(View view, float slideOffset) {
		// Shift is the drawer view's width times the offset, e.g. a 600 px drawer at offset 0.5
		// moves the tabs 300 px.
		activity.tabHost.setTranslationX(view.getMeasuredWidth() * slideOffset);
	}

	/** 解锁抽屉 */
	@Override
	public void onDrawerOpened(View drawerView) {
		// Unlocked, the drawer responds to swipe gestures again.
		activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/** 将抽屉锁定为关闭状态 */
	@Override
	public void onDrawerClosed(View drawerView) {
		// Locked closed, the drawer stays shut and ignores swipes until it is unlocked again.
		activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
