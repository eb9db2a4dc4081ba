/*
 * Turns the picked rating index into a string, so 4 becomes "4", which EditCustomerTask later
 * sends as the intention.
 */
package com.gardaria.zhangwo.activity.customerpool;

import com.gardaria.zhangwo.widget.IndexCallback;

// Stores the selected rating as intentionValue
final class RatingChangeListener implements IndexCallback {
	final MyCustomerSmActivity activity;

	RatingChangeListener(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexSelected(int index) {
		activity.intentionValue = String.valueOf(index);
	}
}
