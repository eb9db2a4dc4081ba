/*
 * Sets up process-wide state once at application start: it resets the resource configuration to
 * defaults, installs CrashLogHandler as the default uncaught-exception handler, configures the
 * global ImageLoader and starts JPush. The ImageLoader init must come before any activity calls
 * displayImage.
 */
package com.gardaria.zhangwo.activity.main;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ZwApplication extends Application {
	
	/**
	 * Holds the handler that was in place before CrashLogHandler, so it must be read before it is
	 * replaced.
	 */
	Thread.UncaughtExceptionHandler defaultExceptionHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// A failure while resetting the configuration is only printed, so startup continues.
		try {
			Resources resources = this.getResources();
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			// Reset the resources to the default configuration.
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this));
		
		// Image loader setup.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(52428800)
				.diskCacheFileCount(100)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// The disk cache is limited to 52428800 bytes (50 MiB) and 100 files. With LIFO, the
		// newest display requests load first.
		ImageLoader.getInstance().init(configuration);
		
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}
	
}
