package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mirrors RecordItem.writeToParcel field by field; adding, removing or reordering a field must
 * change both.
 */
final class RecordItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel source) {
		final RecordItem item = new RecordItem();
		// Only 1 restores true, matching the 1 or 0 the writer emits.
		item.isBirthday = source.readInt() == 1;
		item.createTime = source.readString();
		item.type = source.readString();
		item.headImage = source.readString();
		item.customerId = source.readString();
		item.name = source.readString();
		item.tag = source.readString();
		item.phone = source.readString();
		item.extra = source.readString();
		item.tagText = source.readString();
		item.address = source.readString();
		item.remark = source.readString();
		item.kind = source.readString();
		// Ints read here pair with writeInt calls at the same position.
		item.sortOrder = source.readInt();
		item.ownerName = source.readString();
		item.count = source.readInt();
		item.startTime = source.readString();
		item.sqTime = source.readString();
		item.rlTime = source.readString();
		item.deptName = source.readString();
		item.inUserName = source.readString();
		item.extra2 = source.readString();
		return item;
	}

	@Override
	public final Object[] newArray(final int size) {
		return new RecordItem[size];
	}
}
