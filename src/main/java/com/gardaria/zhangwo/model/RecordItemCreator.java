/*
 * Rebuilds a RecordItem from a Parcel by reading fields in the exact order
 * RecordItem.writeToParcel writes them. That order is a leading int flag, then strings, with ints
 * at the dealAcreage and dealHouses positions.
 */
package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel source) {
		final RecordItem item = new RecordItem();
		// writeToParcel emits 1 or 0, so a comparison with 1 restores the boolean.
		item.isBirthday = source.readInt() == 1;
		item.createTime = source.readString();
		item.focus = source.readString();
		item.headImage = source.readString();
		item.customerId = source.readString();
		item.name = source.readString();
		item.nodus = source.readString();
		item.phone = source.readString();
		item.taskState = source.readString();
		item.tagText = source.readString();
		item.taskTime = source.readString();
		item.lastContactTime = source.readString();
		item.kind = source.readString();
		// An int read here matches the writeInt for dealAcreage. Reading it as a string would
		// shift every later field.
		item.dealAcreage = source.readInt();
		item.dealMoney = source.readString();
		item.dealHouses = source.readInt();
		item.dealState = source.readString();
		item.shareTime = source.readString();
		item.applyTime = source.readString();
		item.claimTime = source.readString();
		item.deptName = source.readString();
		item.inUserName = source.readString();
		return item;
	}

	@Override
	public final Object[] newArray(final int size) {
		// Returns a typed array so it can be cast to RecordItem[].
		return new RecordItem[size];
	}
}
