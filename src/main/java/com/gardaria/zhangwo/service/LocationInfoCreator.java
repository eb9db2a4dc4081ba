/*
 * Rebuilds a LocationInfo from a Parcel and allocates LocationInfo arrays for the Parcelable
 * machinery.
 */
package com.gardaria.zhangwo.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于创建LocationInfo序列化对象的创建器。
 */
final class LocationInfoCreator implements Parcelable.Creator {
	
	/**
	 * 根据序列化的数据，创建坐标信息。
	 * @param source
	 * @return
	 */
	@Override
	public final Object createFromParcel(Parcel source) {
		LocationInfo info = new LocationInfo();
		// A Parcel carries no field names, so these reads must keep the order in which the fields
		// were written: latitude, longitude, then five strings.
		info.latitude = source.readDouble();
		info.longitude = source.readDouble();
		info.province = source.readString();
		info.city = source.readString();
		info.district = source.readString();
		info.address = source.readString();
		info.time = source.readString();
		return info;
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationInfo[size];
	}
	
}
