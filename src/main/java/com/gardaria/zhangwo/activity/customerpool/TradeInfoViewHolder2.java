package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

/**
 * 交易信息列表ViewHolder
 *
 */
final class TradeInfoViewHolder2 {
	
	/**
	 * Row views cached once per inflated row and reused on recycling.
	 */
	TextView dateView;
	TextView infoView;

	final ShareCustomerSmActivity activity;
	
	TradeInfoViewHolder2(ShareCustomerSmActivity activity) {
		this.activity = activity;
	}
	
}
