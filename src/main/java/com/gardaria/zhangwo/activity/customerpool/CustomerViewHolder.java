package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.widget.RoundImageView;

/**
 * Caches one row's views so getView skips findViewById on recycled rows.
 */
final class CustomerViewHolder
{
    TextView createTimeText;
    TextView dealInfoText;
    TextView dealStateText;
    RoundImageView headImage;
    ImageView birthdayImage;
    ImageView newImage;
    TextView nameText;
    final SmHaveDealFragment fragment;

    private CustomerViewHolder(SmHaveDealFragment smhavedealfragment)
    {
        super();
        fragment = smhavedealfragment;
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    CustomerViewHolder(SmHaveDealFragment smhavedealfragment, byte unused)
    {
        this(smhavedealfragment);
    }

}
