/*
 * Rebuilds SmsTemplate objects from a Parcel for SmsTemplate.CREATOR. It sets id and title through
 * the setters, so they land in the KeyValue key and value.
 */
package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SmsTemplateCreator implements Parcelable.Creator {
	// region Creator method
	@Override
	public final Object createFromParcel(Parcel source) {
		SmsTemplate template = new SmsTemplate();
		// Reads id, title and content in this order; the writing side must write them in the same
		// order.
		template.setId(source.readString());
		template.setTitle(source.readString());
		template.content = source.readString();
		return template;
	}

	@Override
	public final Object[] newArray(int size) {
		// Typed as SmsTemplate so arrays match the objects that createFromParcel returns.
		return new SmsTemplate[size];
	}
	
	// endregion
}
