/*
 * Passes a picked address from a picker widget to the new-customer activity, which shows the
 * chosen region text and the focus or label text.
 */
package com.gardaria.zhangwo.activity.customerpool;

import com.gardaria.zhangwo.widget.OnItemPickedListener;

final class AddressPickCallback implements OnItemPickedListener {
    AddressPickCallback(final NewCustomerSmActivity activity) {
        this.activity = activity;
    }

    final NewCustomerSmActivity activity;

    // 显示选择的地址。
    @Override
    public final void onPicked(Object azoneId, String activeRegion, String focusNodealOrLabel) {
        // The picked id is not used; only the two text values reach the activity.
        NewCustomerSmActivity.setPickedOption(activity, activeRegion, focusNodealOrLabel);
    }
}
