/*
 * Handles each position fix delivered to LocationService. It reverse-geocodes the coordinates into
 * province, city, district and the first address line, saves everything to the default
 * SharedPreferences under location_* keys, and broadcasts the LocationInfo to this app's package.
 * It signals the waiting service through two flags: clearing locating ends the first wait, and
 * locationUpdating stays set for the whole handling.
 */
package com.gardaria.zhangwo.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.gardaria.zhangwo.util.DateUtil;

import java.util.List;

/**
 * 用于监听位置信息更新的类。
 */
final class LocationUpdateListener implements LocationListener {

	/**
	 * 当位置信息更新时处理。
	 */
	@Override
	public final void onLocationChanged(Location location) {

		
		// locationUpdating is set before locating is cleared; in the other order the service could
		// leave its first loop, find locationUpdating still false and return before the fix is
		// saved.
		service.locationUpdating = true;
		service.locating = false;
		
		if (location != null) {
			
			//保存当前获取到的位置信息
			LocationInfo info = new LocationInfo();
			info.latitude = location.getLatitude();			//获取当前latitude(维度),longitude经度
			info.longitude = location.getLongitude();
			info.time = DateUtil.currentDateTime();
			
			try {
				
				//获取latitude对应的省市
				//将位置信息转换为大致的地址信息。
				Geocoder geocoder = new Geocoder(service);
				// A geocoding failure or an empty result leaves only the coordinates and time set;
				// the address fields stay empty.
				List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && addresses.size() > 0) {
					Address address = addresses.get(0);
					
					if (address.getAdminArea() != null) {
						info.province = address.getAdminArea();
					}
					
					if (address.getLocality() != null) {
						info.city = address.getLocality();
					}
					
					if (address.getSubLocality() != null) {
						info.district = address.getSubLocality();
					}
					
					if (address.getMaxAddressLineIndex() >= 0) {
						if (address.getAddressLine(0) != null) {
							info.address = address.getAddressLine(0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//保存到SharedPreferences配置
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(service).edit();// 该方法传入一个上下文,返回这个上下文所在的程序中默认的SharedPreferences实例
			// The doubles are narrowed to float for storage; a float keeps about seven significant
			// digits, so a longitude near 116 is stored to within about 0.00001 degree.
			editor.putFloat("location_latitude", (float)info.latitude); //保存当前的Latitude信息					纬度(-90.0维到+90.0度) 接口:设置float值
			editor.putFloat("location_longitude", (float)info.longitude); //保存当前经度信息					经度值(-180.0度到+180.0度) 接口:设置float值
			editor.putString("location_province", info.province);
			editor.putString("location_city", info.city);
			editor.putString("location_district", info.district);
			editor.putString("location_address", info.address);
			editor.putString("location_time", info.time);
			// commit writes synchronously before the broadcast is sent, so a receiver that reads
			// these preferences sees the new values.
			editor.commit();			//提交保存
			
			//发送一次广播，该广播主要是便于其它页面作即时的处理。	
			Intent intent = new Intent();
			intent.setAction("com.gardaria.zhangwo.LOCATION");
			// setPackage limits delivery to receivers in this app.
			intent.setPackage(service.getPackageName());
			intent.putExtra("extra_location_ifno", info);
			service.sendBroadcast(intent);
			
		}
		
		// Cleared even when location is null, which releases the service's second wait loop.
		service.locationUpdating = false;
		
		
		
		
		
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	/**
	 * 持有对当前服务的引用。
	 */
	final LocationService service;
	
	/**
	 * 提供一个构造函数，创建监听当前服务的新实例。
	 */
	LocationUpdateListener(LocationService service) {
		this.service = service;
	}

}
