/*
 * Caches the views of one track record row, so TrackRecordAdapter can refill a recycled row from
 * the view's tag without looking its views up again.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

final class TrackRecordViewHolder {
    TrackRecordViewHolder(final MyCustomerSmActivity activity) {
        this.activity = activity;
    }

    final MyCustomerSmActivity activity;

    TextView monthDayText;  // 年的月日文本。
    TextView yearText;  // 月日的年文本。
    ImageView tagImage;  // 标签图片。
    TextView trackText;  // 跟踪文本。
    TextView focusText;  // 重点。
    TextView nodusText;  // 突破点。
    TextView farthersText;  // 总监建议。
}
