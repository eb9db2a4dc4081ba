package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel layout is fixed by writeToParcel; RecordItemCreator must read every field in the same
 * order and type.
 */
public final class RecordItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new RecordItemCreator();
	public String customerId = "";
	public String name = "";
	public String phone = "";
	public String createTime = "";
	public boolean isBirthday = false;
	public String remark = "";
	public String type = "";
	public String tag = "";
	public String headImage = "";
	public String tagText = "";
	public int sortOrder;
	public String ownerName;
	public int count;
	String address = "";
	public String extra = "";
	public String kind = "";
	public String startTime = "";
	public String sqTime = "";
	public String rlTime = "";
	public String deptName = "";
	public String inUserName = "";
	public String extra2 = "";

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		// isBirthday travels as an int, 1 or 0, since the creator compares it with 1.
		if (this.isBirthday) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}

		dest.writeString(this.createTime);
		dest.writeString(this.type);
		dest.writeString(this.headImage);
		dest.writeString(this.customerId);
		dest.writeString(this.name);
		dest.writeString(this.tag);
		dest.writeString(this.phone);
		dest.writeString(this.extra);
		dest.writeString(this.tagText);
		dest.writeString(this.address);
		dest.writeString(this.remark);
		dest.writeString(this.kind);
		// sortOrder and count are ints; writing them as strings would shift every later read.
		dest.writeInt(this.sortOrder);
		dest.writeString(this.ownerName);
		dest.writeInt(this.count);
		dest.writeString(this.startTime);
		dest.writeString(this.sqTime);
		dest.writeString(this.rlTime);
		dest.writeString(this.deptName);
		dest.writeString(this.inUserName);
		dest.writeString(this.extra2);
	}
}
