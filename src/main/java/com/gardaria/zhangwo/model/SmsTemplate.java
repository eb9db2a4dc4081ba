/*
 * Adds a content string to KeyValue. getId, setId, getTitle and setTitle only forward to the key
 * and value accessors, so id and title share storage with key and value.
 */
package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An SMS template: the id is the key, the title the value shown in lists; the write order matches
 * SmsTemplateCreator.
 */
public final class SmsTemplate extends KeyValue implements Parcelable {
	public static final Parcelable.Creator CREATOR = new SmsTemplateCreator();
	public String content = "";

	public final String getId() {
		return getKey();
	}

	public final void setId(final String id) {
		setKey(id);
	}

	public final String getTitle() {
		return getValue();
	}

	public final void setTitle(final String title) {
		setValue(title);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		// Written through the getters, so whatever key and value hold is what SmsTemplateCreator
		// reads back as id and title.
		dest.writeString(getId());
		dest.writeString(getTitle());
		dest.writeString(this.content);
	}
}
