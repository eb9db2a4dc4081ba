/*
 * IntentService that obtains one position fix per intent. onHandleIntent, on the worker thread,
 * registers LocationUpdateListener for the best enabled fine-accuracy provider and then polls two
 * volatile flags once a second. The listener runs on the main looper and writes those flags, which
 * is why they are volatile. It clears locating when a fix arrives and holds locationUpdating while
 * it geocodes, saves and broadcasts. The worker therefore waits while locating is set, up to 60
 * seconds by DateUtil's count, and then until that handling ends. onCreate fetches the
 * LocationManager that the other methods use, and onDestroy unregisters the listener.
 */
package com.gardaria.zhangwo.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.gardaria.zhangwo.util.DateUtil;

/**
 * 用于获取经纬度坐标的服务。
 */
public class LocationService extends IntentService {

	/**
	 * 当前的位置管理器。
	 */
	private LocationManager locationManager;
	/**
	 * 位置更新的监听器。
	 */
	private LocationListener locationListener;
	/**
	 * 标识当前是否正在等待位置更新。
	 */
	volatile boolean locating = false;
	/**
	 * 标识当前是否正在处理位置更新。
	 */
	volatile boolean locationUpdating = false;
	
	public LocationService() {
		super("LocationService");
		
		// Created in the constructor with this, so the listener can reach the flags and the
		// service as its Context.
		locationListener = new LocationUpdateListener(this);
	}

	
	@Override
	public void onCreate() {
		//获取Android系统的位置管理器
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		
		super.onCreate();
	}


	@Override
	public void onDestroy() {
		try {
			//关闭位置更新监听
			locationManager.removeUpdates(locationListener);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		locationManager = null;
		locationListener = null;
		
		super.onDestroy();
	}


	@Override
	protected void onHandleIntent(Intent intent) {
		
		// Reset on each intent so the loops below wait for a new fix.
		locating = true;
		locationUpdating = false;
		
		//记下开始更新位置的时间，用于控制最长的等待时间
		String startTime = DateUtil.currentDateTime();
		
		try {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);  //精确定位
			criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);//水平精度
			criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
			criteria.setAltitudeRequired(false); //设置对于高度信息是否有要求
			criteria.setBearingRequired(false); //设置对于方位信息，如对于偏东或偏西，偏南或偏北是否也有要求
			criteria.setSpeedRequired(false); //设置对于速度信息是否有要求
			criteria.setCostAllowed(true);  //是否可以产生费用
			
			//获取指定条件的最佳位置服务提供者
			String provider = locationManager.getBestProvider(criteria, true);
			// With no enabled provider nothing is registered, and the wait below runs its full 60
			// seconds.
			if (provider != null) {
				//注册位置更新监听，规定每隔3秒或每隔3米更新一次。
				// Delivered on the main looper: this worker thread sleeps in the wait loop below.
				locationManager.requestLocationUpdates(provider, 3000, 3, locationListener, Looper.getMainLooper());
			}
			
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		
		//如果当前正在定位中，且在指定的时间范围内，则等待	//如果当前时间减去开始更新位置的时间，小于60s
		while (locating && DateUtil.secondsBetween(startTime, DateUtil.currentDateTime()) < 60) {
			try {
				Thread.sleep(1000);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		//如果当前位置正在更新中，则等待
		while (locationUpdating) {
			try {
				Thread.sleep(1000);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
	}	// onHandleIntent



	
}
