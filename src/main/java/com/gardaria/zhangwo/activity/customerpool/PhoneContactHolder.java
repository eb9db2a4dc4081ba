/*
 * Caches the child views of one phone contact row so PhoneContactAdapter.getView can rebind a
 * recycled row without looking them up again; the adapter fills the fields and stores the holder
 * as the row's tag.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.widget.RoundImageView;

/**
 * A collection of phone contact list related views.
 * 
 */
final class PhoneContactHolder {

	final ContactListSmActivity activity;

	TextView groupText;
	CheckBox checkBox;
	RoundImageView headImage;
	TextView nameText;
	TextView phoneText;
	ImageView callButton;
	ImageView smsButton;

	private PhoneContactHolder(ContactListSmActivity activity) {
		this.activity = activity;
	}

	PhoneContactHolder(ContactListSmActivity activity, byte unused) {
		this(activity);
	}
}
