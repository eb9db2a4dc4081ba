/*
 * Rebuilds a TradeInfo from a Parcel by reading eight strings in a fixed order: cname, uname, hid,
 * hname, acreage, money, tradeDate, remark. The writing side must emit the same sequence, or the
 * values land in the wrong fields.
 */
package com.gardaria.zhangwo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TradeInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel source) {
		final TradeInfo item = new TradeInfo();
		item.cname = source.readString();
		item.uname = source.readString();
		item.hid = source.readString();
		item.hname = source.readString();
		item.acreage = source.readString();
		item.money = source.readString();
		item.tradeDate = source.readString();
		item.remark = source.readString();
		return item;
	}

	@Override
	public final Object[] newArray(final int size) {
		return new TradeInfo[size];
	}
}
