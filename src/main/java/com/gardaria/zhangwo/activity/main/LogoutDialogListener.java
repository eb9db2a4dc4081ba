/*
 * Handles the logout dialog's actions for MainActivity. Action id 2 closes the exit dialog and
 * blanks the stored login fields in the default SharedPreferences. It then starts LogoutService
 * with the user id, finishes MainActivity and opens LoginActivity. Any other id returns true and
 * does nothing else.
 */
package com.gardaria.zhangwo.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gardaria.zhangwo.service.LogoutService;
import com.gardaria.zhangwo.widget.OnDialogActionListener;

final class LogoutDialogListener implements OnDialogActionListener {	
	final MainActivity activity;
	
	LogoutDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onAction(Dialog dialog, int actionId, String tag) {
		// 选择项 2：退出登录
		if(actionId == 2) {
			activity.exitDialog.dismiss();
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = prefs.edit();
			// commit() writes synchronously, so the cleared values are stored before LoginActivity
			// starts. The grade is stored as an int, so it resets to -1 rather than "".
			editor.putBoolean("is_logined", false);
			editor.putString("login_user_id", "");
			editor.putString("login_user_name", "");
			editor.putString("login_login_name", "");
			editor.putString("login_user_sex", "");
			editor.putInt("login_user_grade", -1);
			editor.putString("login_user_mobile", "");
			editor.putString("login_user_project_id", "");
			editor.putString("login_user_department", "");
			editor.putString("login_user_position", "");
			editor.putString("login_user_head_img", "");
			editor.putString("login_user_email", "");
			editor.putString("login_user_password", "");
			editor.putString("login_user_reg_time", "");
			editor.commit();
			
			Intent logoutIntent = new Intent(activity, LogoutService.class);  
			// The id comes from activity.userInfo, not from the preferences just blanked, so the
			// service still receives the real user id.
			logoutIntent.putExtra("extra_user_id", activity.userInfo.userId);
			activity.startService(logoutIntent);
			
			activity.finish();
			
			Intent loginIntent=new Intent(activity, LoginActivity.class); 
			activity.startActivity(loginIntent);
			
			// Action 2 returns false, and every other id returns true.
			return false;
		}
		else {
			return true;
		}
	}
}
