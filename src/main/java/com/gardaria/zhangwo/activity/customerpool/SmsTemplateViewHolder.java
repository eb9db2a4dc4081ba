/*
 * Caches a template row's title TextView so that SmsTemplateAdapter fills recycled rows without
 * calling findViewById again.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

/**
 * 短信模板列表 ViewHolder
 *
 */
final class SmsTemplateViewHolder {

    TextView textView;

    final SmsTemplateSmActivity activity;

    SmsTemplateViewHolder(SmsTemplateSmActivity activity) {
        this.activity = activity;
    }

}
