package com.gardaria.zhangwo.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.service.LocationService;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.LoginPrefs;

/**
 * 程序启动页面
 */
public class SplashActivity extends Activity {
	
	String lastStartTime;
	
	private SplashHandler splashHandler;

	// Closes the splash and opens the main page when a user is logged in, the login page otherwise.
	static void openNextPage(SplashActivity activity) {
		// The next page depends only on whether a login user is stored. The splash is finished
		// before that page starts.
		activity.finish();
		activity.startActivity(LoginPrefs.isLoggedIn(activity) ? new Intent(activity, MainActivity.class)
				: new Intent(activity, LoginActivity.class));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		int coarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		int finePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		// Either coarse or fine location permission is enough to start LocationService. With
		// neither, startup goes on without it.
		if (coarsePermission == PackageManager.PERMISSION_GRANTED
				|| finePermission == PackageManager.PERMISSION_GRANTED) {
			Intent intent = new Intent(this, LocationService.class);
			startService(intent);
		}

		lastStartTime = DateUtil.currentDateTimeMillis();
		
		splashHandler = new SplashHandler(this);
		splashHandler.sendEmptyMessage(SplashHandler.WHAT_COUNTDOWN);
	}

	@Override
	protected void onDestroy() {
		// Queued countdown and launch messages are removed so neither reaches the handler after
		// destruction, and the field is cleared.
		if (splashHandler != null) {
			splashHandler.removeMessages(SplashHandler.WHAT_COUNTDOWN);
			splashHandler.removeMessages(SplashHandler.WHAT_LAUNCH);
			splashHandler = null;
		}
		super.onDestroy();
	}

}
