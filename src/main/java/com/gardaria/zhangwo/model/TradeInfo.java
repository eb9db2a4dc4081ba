package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One trade (house) of a customer; the write order matches TradeInfoCreator.
 */
public final class TradeInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new TradeInfoCreator();
	public String hid = "";
	public String hname = "";
	public String acreage = "";
	public String money = "";
	public String tradeDate = "";
	public String remark = "";
	public String uname = "";
	public String cname = "";

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.cname);
		dest.writeString(this.uname);
		dest.writeString(this.hid);
		dest.writeString(this.hname);
		dest.writeString(this.acreage);
		dest.writeString(this.money);
		dest.writeString(this.tradeDate);
		dest.writeString(this.remark);
	}
}
