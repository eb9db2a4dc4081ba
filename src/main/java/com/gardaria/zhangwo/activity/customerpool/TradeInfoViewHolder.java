/*
 * Holds the date and traded-house text views of one trade info row, with the owning customer
 * detail activity.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

final class TradeInfoViewHolder {
    TradeInfoViewHolder(final MyCustomerSmActivity activity) {
        this.activity = activity;
    }

    final MyCustomerSmActivity activity;

    TextView dateText;  // 日期文本。
    TextView infoText;  // 成交房产信息文本。
}
