/*
 * Caches the date and info text views of one trade record row, tied to its
 * CustomerDetailSmActicity; the byte constructor argument is not read.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

/**
 * A collection of trade information list related views.
 * 
 */
final class TradeInfoHolder {

	final CustomerDetailSmActicity activity;

	TextView dateText;
	TextView infoText;

	private TradeInfoHolder(CustomerDetailSmActicity activity) {
		this.activity = activity;
	}

	TradeInfoHolder(CustomerDetailSmActicity activity, byte unused) {
		this(activity);
	}
}
