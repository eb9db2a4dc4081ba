/*
 * Holds the views of one group row so ContactGroupAdapter can fill a recycled row without looking
 * them up again.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder
{
  ImageView typeIcon;
  TextView nameText;
  TextView countText;
  LinearLayout dividerLayout;
  final ContactGroupSmActivity activity;

  private GroupViewHolder(ContactGroupSmActivity activity)
  {
    this.activity = activity;
  }

  GroupViewHolder(ContactGroupSmActivity activity, byte marker)
  {
    this(activity);
  }
}
