/*
 * Forwards every touch on the attached view to the activity's tradeListView and, while a gesture
 * is in progress, stops that list's parent from intercepting touches. ACTION_DOWN blocks
 * interception, ACTION_UP and ACTION_CANCEL restore it, and other actions leave it unchanged; the
 * listener always returns true, so it consumes the event.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener for {@link CustomerDetailSmActicity} to switch scrolling state.
 * 
 */
final class CustomerDetailTouchListener implements View.OnTouchListener {

	final CustomerDetailSmActicity activity;

	CustomerDetailTouchListener(CustomerDetailSmActicity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				activity.tradeListView.getParent().requestDisallowInterceptTouchEvent(true); // Disable parent
																								// view scrolling
				break;
			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_CANCEL :
				activity.tradeListView.getParent().requestDisallowInterceptTouchEvent(false); // Enable parent
																									// view scrolling
				break;
			default :
				break;
		}
		activity.tradeListView.onTouchEvent(event);
		return true;
	}
}
