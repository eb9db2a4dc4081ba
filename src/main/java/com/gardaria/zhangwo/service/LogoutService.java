/*
 * Sends one logout request per intent on the IntentService worker thread, using the extra_user_id
 * extra, which is null when the intent lacks it.
 */
package com.gardaria.zhangwo.service;

import android.app.IntentService;
import android.content.Intent;

import com.gardaria.zhangwo.request.UserLogoutRequest;

public class LogoutService extends IntentService {

	public LogoutService() {
		super("LogoutService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		UserLogoutRequest request = new UserLogoutRequest();
		request.userId = intent.getStringExtra("extra_user_id");
		request.execute();
	}

}
