/*
 * Keeps the date and info TextViews of one trade row; ShareTradeInfoAdapter.getView fills them and
 * stores the holder as the row view's tag.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

/**
 * 交易信息列表ViewHolder
 *
 */
final class ShareTradeInfoViewHolder {
	
	/**
	 * Row views cached once per inflated row and reused on recycling.
	 */
	TextView dateView;
	TextView infoView;

	final ShareCustomerSmActivity activity;
	
	ShareTradeInfoViewHolder(ShareCustomerSmActivity activity) {
		this.activity = activity;
	}
	
}
