/*
 * Customer record that moves between Android components as a Parcelable and is rebuilt through
 * CREATOR. writeToParcel writes isBirthday as the int 1 or 0, then strings and ints in a fixed
 * order. RecordItemCreator must read them back in that same order.
 */
package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordItem implements Parcelable {
	/**
	 * Android finds this static field by the name CREATOR when unparcelling the class.
	 */
	public static final Parcelable.Creator CREATOR = new RecordItemCreator();
	public String customerId = "";
	public String name = "";
	public String phone = "";
	public String createTime = "";
	public boolean isBirthday = false;
	public String lastContactTime = "";
	public String focus = "";
	public String nodus = "";
	public String headImage = "";
	public String tagText = "";
	public int dealAcreage;
	/**
	 * dealMoney has no initializer, so it is null until assigned, unlike the other string fields.
	 */
	public String dealMoney;
	public int dealHouses;
	String taskTime = "";
	public String taskState = "";
	public String kind = "";
	public String dealState = "";
	public String shareTime = "";
	public String applyTime = "";
	public String claimTime = "";
	public String deptName = "";
	public String inUserName = "";

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		// The birthday flag goes first in the stream. On reading, only 1 is treated as true.
		if (this.isBirthday) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}

		dest.writeString(this.createTime);
		dest.writeString(this.focus);
		dest.writeString(this.headImage);
		dest.writeString(this.customerId);
		dest.writeString(this.name);
		dest.writeString(this.nodus);
		dest.writeString(this.phone);
		dest.writeString(this.taskState);
		dest.writeString(this.tagText);
		dest.writeString(this.taskTime);
		dest.writeString(this.lastContactTime);
		dest.writeString(this.kind);
		// dealAcreage and dealHouses are ints; writing them as strings would shift every later read.
		dest.writeInt(this.dealAcreage);
		dest.writeString(this.dealMoney);
		dest.writeInt(this.dealHouses);
		dest.writeString(this.dealState);
		dest.writeString(this.shareTime);
		dest.writeString(this.applyTime);
		dest.writeString(this.claimTime);
		dest.writeString(this.deptName);
		dest.writeString(this.inUserName);
	}
}
