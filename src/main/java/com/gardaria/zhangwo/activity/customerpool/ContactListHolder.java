/*
 * Holds one contact list row's check box, head image, name and phone texts, call and SMS buttons
 * and a time text, tied to its ContactListSmActivity; instances come from the two-argument
 * constructor, whose byte argument is not read.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.widget.RoundImageView;

/**
 * A collection of contact list related views.
 * 
 */
final class ContactListHolder {

	final ContactListSmActivity activity;

	CheckBox checkBox;
	RoundImageView headImage;
	TextView nameText;
	TextView phoneText;
	ImageView callButton;
	ImageView smsButton;

	TextView timeText;

	private ContactListHolder(ContactListSmActivity activity) {
		this.activity = activity;
	}

	ContactListHolder(ContactListSmActivity activity, byte unused) {
		this(activity);
	}
}
