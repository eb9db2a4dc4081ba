/*
 * Parcelable contact group that writes its four strings and then the divider flag as one byte, 1
 * for true and 0 for false.
 */
package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact group; type is "1" phone, "2" project list, "3" own list. The write order matches
 * GroupItemCreator.
 */
public final class GroupItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new GroupItemCreator();
	public String type = "";
	public String groupId = "";
	public String name = "";
	public String count = "";
	public boolean showDivider;

	@Override
	public final int describeContents() {
		// 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.type);
		dest.writeString(this.groupId);
		dest.writeString(this.name);
		dest.writeString(this.count);
		dest.writeByte((byte) (this.showDivider ? 1 : 0));
	}
}
