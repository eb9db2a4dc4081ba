package com.gardaria.zhangwo.activity.main;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.c.a.b.ImageLoader;
import com.c.a.b.ImageLoaderConfiguration;
import com.c.a.b.a_2;
import com.c.a.b.e_2;

public class ZwApplication extends Application {
	
	Thread.UncaughtExceptionHandler defaultExceptionHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// A failure here is only printed, and startup goes on with the resources unchanged.
		try {
			Resources resources = this.getResources();
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			// Reset the resources to the default configuration.
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The previous default handler is saved in this field before CrashLogHandler replaces it,
		// so it stays reachable.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this));
		
		// Image loader setup.
		com.c.a.b.i configurationBuilder = new com.c.a.b.i(this);
		if (configurationBuilder.c != null || configurationBuilder.d != null) {
			com.c.a.c.e.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		configurationBuilder.h_2 = 3;
		configurationBuilder.i = true;
		com.c.a.a.a.b.c fileNameGenerator = new com.c.a.a.a.b.c();
		if (configurationBuilder.o != null) {
			com.c.a.c.e.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
		}
		configurationBuilder.p = fileNameGenerator;
		if (configurationBuilder.o != null) {
			com.c.a.c.e.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
		}
		// 52428800 equals 50 × 1048576.
		configurationBuilder.l = 52428800L;
		if (configurationBuilder.o != null) {
			com.c.a.c.e.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
		}
		configurationBuilder.m = 100;
		int processingType = com.c.a.b.a.h.b;
		if (configurationBuilder.c != null || configurationBuilder.d != null) {
			com.c.a.c.e.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		configurationBuilder.j = processingType;
		// A new executor is built only where none was set. A preset one instead sets flag e or f.
		if (configurationBuilder.c == null) {
			configurationBuilder.c = a_2.a(configurationBuilder.g, configurationBuilder.h_2, configurationBuilder.j);
		} else {
			configurationBuilder.e = true;
		}
		if (configurationBuilder.d == null) {
			configurationBuilder.d = a_2.a(configurationBuilder.g, configurationBuilder.h_2, configurationBuilder.j);
		} else {
			configurationBuilder.f = true;
		}
		// p was assigned a generator above, so the fallback below runs only if that assignment
		// goes.
		if (configurationBuilder.o == null) {
			if (configurationBuilder.p == null) {
				configurationBuilder.p = new com.c.a.a.a.b.b();
			}
			configurationBuilder.o = a_2.a(configurationBuilder.b, configurationBuilder.p, configurationBuilder.l, configurationBuilder.m);
		}
		if (configurationBuilder.n == null) {
			Context context = configurationBuilder.b;
			int memoryCacheSize = configurationBuilder.k;
			// Zero means no size was chosen, so the cache takes one eighth of the memory class,
			// which is given in MB. Example: 64 × 1048576 / 8 = 8388608 bytes.
			if (memoryCacheSize == 0) {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				int memoryClass = activityManager.getMemoryClass();
				// Use the large memory class when the app runs with a large heap.
				if (Build.VERSION.SDK_INT >= 11 && (context.getApplicationInfo().flags & 0x100000) != 0) {
					memoryClass = activityManager.getLargeMemoryClass();
				}
				memoryCacheSize = memoryClass * 1048576 / 8;
			}
			configurationBuilder.n = new com.c.a.a.b.a.b(memoryCacheSize);
		}
		// i was set to true above, so the cache built in the previous step is always wrapped here.
		if (configurationBuilder.i) {
			configurationBuilder.n = new com.c.a.a.b.a.a(configurationBuilder.n, new com.c.a.c.g());
		}
		if (configurationBuilder.q == null) {
			configurationBuilder.q = new com.c.a.b.d.a(configurationBuilder.b);
		}
		if (configurationBuilder.r == null) {
			configurationBuilder.r = new com.c.a.b.b.a(configurationBuilder.t);
		}
		if (configurationBuilder.s == null) {
			configurationBuilder.s = new e_2().a();
		}
		// All remaining defaults are filled in before the configuration is built and handed to
		// ImageLoader.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration(configurationBuilder);
		ImageLoader.a().a(configuration);
		
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}
	
}
