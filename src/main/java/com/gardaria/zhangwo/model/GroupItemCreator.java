package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads in write order; showDivider is one byte, any nonzero value meaning true.
 */
final class GroupItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel source) {
		final GroupItem item = new GroupItem();
		item.type = source.readString();
		item.groupId = source.readString();
		item.name = source.readString();
		item.count = source.readString();
		item.showDivider = source.readByte() != 0;
		return item;
	}

	@Override
	public final Object[] newArray(final int size) {
		return new GroupItem[size];
	}
}
