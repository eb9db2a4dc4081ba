/*
 * Holds a customer row's child views, looked up once in CustomerAdapter.getView and kept as the
 * row's tag for reuse.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.widget.RoundImageView;

final class ViewHolder {
	RoundImageView avatarImage;
	ImageView newImage;
	ImageView birthdayImage;
	TextView nameText;
	TextView shareInfoText;
	ImageView typeImage;
	TextView createTimeText;
	TextView shareTimeText;

	final CustomerPoolFragment owner;

	ViewHolder(CustomerPoolFragment owner) {
		this.owner = owner;
	}
}
