/*
 * Builds the swipe menu for ContactGroupSmActivity's list rows. Each call adds one item to the
 * given menu, built from app resources: the delete color wrapped in a ColorDrawable, the
 * group-delete string, two dimension sizes converted to pixels, the constant 0 and the primary
 * white color.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.gardaria.zhangwo.R;

final class ContactGroupSwipeMenuCreator implements com.a.a.d {
    final ContactGroupSmActivity activity;

    ContactGroupSwipeMenuCreator(ContactGroupSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.a.a.b menu) {
        com.a.a.e item = new com.a.a.e(activity);

        item.c = new ColorDrawable(ContextCompat.getColor(activity, R.color.red_sm_contact_group_delete));
        item.g = activity.getResources().getDimensionPixelSize(R.dimen.sm_contact_group_delete_bg_width);
        item.a = activity.getString(R.string.sm_contact_group_group_delete);
        item.f = activity.getResources().getDimensionPixelSize(R.dimen.sm_contact_group_delete_text_size);
        item.e = 0;
        item.d = ContextCompat.getColor(activity, R.color.white_primary);

        menu.a(item);
    }
}
