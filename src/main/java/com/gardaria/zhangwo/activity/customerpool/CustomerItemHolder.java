package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.widget.RoundImageView;

/**
 * Caches the views of one customer row. The byte argument is ignored; it only exposes a
 * package-visible constructor.
 */
final class CustomerItemHolder {
    private CustomerItemHolder(NoDealFragment noDealFragment) {
        owner = noDealFragment;
    }

    CustomerItemHolder(NoDealFragment noDealFragment, byte byte0) {
        this(noDealFragment);
    }

    RoundImageView avatar;
    ImageView levelIcon;
    ImageView statusIcon;
    TextView nameText;
    ImageView arrowIcon;
    TextView phoneText;
    TextView dateText;
    final NoDealFragment owner;
}
