/*
 * Holds the label, value, date, remark and status text views of one customer info row, together
 * with the owning customer detail activity.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

final class CustomerInfoViewHolder {
    CustomerInfoViewHolder(final MyCustomerSmActivity activity) {
        this.activity = activity;
    }

    final MyCustomerSmActivity activity;

    TextView labelText;
    TextView valueText;
    TextView dateText;
    TextView remarkText;
    TextView statusText;
}
