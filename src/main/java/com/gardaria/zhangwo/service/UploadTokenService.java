/*
 * Each intent that carries a non-empty extra_reg_id, while LoginPrefs reports a login, becomes one
 * UpTokenRequest for the logged-in user, tagged with source android and run on the worker thread.
 */
package com.gardaria.zhangwo.service;

import android.app.IntentService;
import android.content.Intent;

import com.gardaria.zhangwo.request.UpTokenRequest;
import com.gardaria.zhangwo.util.LoginPrefs;

public class UploadTokenService extends IntentService {

	public UploadTokenService() {
		
                super("UploadTokenService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		String regid = intent.getStringExtra("extra_reg_id");

		// Null or empty ids are dropped without sending a request.
		if (regid != null && regid.length() > 0) {
			
			if (LoginPrefs.isLoggedIn(this)) { //判断是不是已经登入
				
				String userId = LoginPrefs.getLoginUserId(this); //构建uptoken请求
				
				UpTokenRequest upRequest = new UpTokenRequest();
				upRequest.userId = userId;
				upRequest.token = regid;
				upRequest.source = "android";
				
				upRequest.execute(); //执行请求
			}
		}
	}
}
