/*
 * Holds the views of one customer row, found once at inflation, so CustomerListAdapter can refill
 * a recycled row without looking them up again. It also keeps the owning fragment.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.widget.RoundImageView;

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

    CustomerViewHolder(SmHaveDealFragment smhavedealfragment)
    {
        super();
        fragment = smhavedealfragment;
    }

}
