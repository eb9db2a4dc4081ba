package com.gardaria.zhangwo.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location fix with the address the geocoder found; the write order matches LocationInfoCreator.
 */
public final class LocationInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new LocationInfoCreator();
	public double latitude;
	public double longitude;
	public String province = "";
	public String city = "";
	public String district = "";
	public String address = "";
	public String time = "";

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeString(this.province);
		dest.writeString(this.city);
		dest.writeString(this.district);
		dest.writeString(this.address);
		dest.writeString(this.time);
	}
}
