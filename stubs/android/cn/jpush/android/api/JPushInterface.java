/*
 * Stand-in for the JPush push SDK's JPushInterface (the push service is not rebuilt here).
 * init makes one registration id per install and keeps it in the app's preferences, so the
 * token upload after login has an id to send.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private static boolean debugMode;

	public static void setDebugMode(boolean enabled) {
		debugMode = enabled;
	}

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(KEY_REGISTRATION_ID)) {
			prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
	}
}
