/*
 * Reads the saved login user and login flag from the app's default SharedPreferences. Each call
 * fetches the preferences again and only reads; loadLoginUser returns a new UserInfoResponse
 * snapshot, while getLoginUserId and getLastHeadImg read single keys.
 */
package com.gardaria.zhangwo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gardaria.zhangwo.model.UserInfoResponse;

public final class LoginPrefs {

    public static UserInfoResponse loadLoginUser(Context context) {
        UserInfoResponse resp = new UserInfoResponse();
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing string keys default to an empty string.
        resp.userId = preference.getString("login_user_id", "");
        resp.userName = preference.getString("login_user_name", "");
        resp.loginName = preference.getString("login_login_name", "");
        resp.sex = preference.getString("login_user_sex", "");
        // Grade is the one int field and defaults to -1 when absent.
        resp.grade = preference.getInt("login_user_grade", -1);
        resp.mobile = preference.getString("login_user_mobile", "");
        resp.projectId = preference.getString("login_user_project_id", "");
        resp.departmentName = preference.getString("login_user_department", "");
        // groupName is filled from the login_user_position key.
        resp.groupName = preference.getString("login_user_position", "");
        resp.headImage = preference.getString("login_user_head_img", "");
        resp.email = preference.getString("login_user_email", "");
        resp.password = preference.getString("login_user_password", "");
        resp.registerTime = preference.getString("login_user_reg_time", "");

        return resp;
    }

    public static boolean isLoggedIn(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        // False until the is_logined flag has been stored as true.
        return preference.getBoolean("is_logined", false);
    }

    /**
     * Reads the same key as userId in loadLoginUser without building the whole user.
     */
    public static String getLoginUserId(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getString("login_user_id", "");
    }

    /**
     * Uses its own key, separate from login_user_head_img read by loadLoginUser.
     */
    public static String getLastHeadImg(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getString("login_user_last_head_img", "");
    }
}
