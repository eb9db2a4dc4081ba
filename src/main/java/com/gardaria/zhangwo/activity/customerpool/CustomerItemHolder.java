/*
 * Plain holder for one customer row's avatar, level, new and birthday icons, and name and time
 * texts, plus the fragment that created it; each view field starts null until assigned.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.widget.RoundImageView;

/**
 * Caches the views of one customer row.
 */
final class CustomerItemHolder {
    CustomerItemHolder(NoDealFragment noDealFragment) {
        owner = noDealFragment;
    }

    RoundImageView avatar;
    ImageView levelIcon;
    ImageView newIcon;
    TextView nameText;
    ImageView birthdayIcon;
    TextView createTimeText;
    TextView lastTimeText;
    final NoDealFragment owner;
}
