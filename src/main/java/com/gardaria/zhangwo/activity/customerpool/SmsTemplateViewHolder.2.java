package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

/**
 * Row holder for the template list. The byte constructor's argument is ignored.
 */
final class SmsTemplateViewHolder {
    TextView textView;
    final SmsTemplateSmActivity activity;

    private SmsTemplateViewHolder(SmsTemplateSmActivity activity) {
        this.activity = activity;
    }

    SmsTemplateViewHolder(SmsTemplateSmActivity activity, byte marker) {
        this(activity);
    }
}
