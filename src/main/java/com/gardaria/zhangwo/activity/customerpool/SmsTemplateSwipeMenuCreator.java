/*
 * Builds one delete item for each swipe menu, fills its fields from the activity's color,
 * dimension and string resources, and hands it to the object passed in through its method a.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.gardaria.zhangwo.R;

/**
 * 侧滑菜单创建器
 *
 */
final class SmsTemplateSwipeMenuCreator implements com.a.a.d {

    final SmsTemplateSmActivity activity;

    SmsTemplateSwipeMenuCreator(SmsTemplateSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.a.a.b smi) {
        com.a.a.e deleteItem = new com.a.a.e(activity);
        // The color is resolved through ContextCompat, which also works below API 23, where
        // Context.getColor is absent.
        deleteItem.c = new ColorDrawable(ContextCompat.getColor(activity, R.color.red_sm_sms_template_delete));
        deleteItem.g = activity.getResources().getDimensionPixelSize(R.dimen.sm_sms_template_delete_bg_width);
        deleteItem.a = activity.getString(R.string.sm_sms_template_template_delete);
        deleteItem.f = activity.getResources().getDimensionPixelSize(R.dimen.sm_sms_template_delete_text_size);
        deleteItem.e = 0;
        deleteItem.d = ContextCompat.getColor(activity, R.color.white_primary);
        smi.a(deleteItem);
    }

}
