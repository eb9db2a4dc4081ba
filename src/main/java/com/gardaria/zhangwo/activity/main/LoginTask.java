/*
 * Performs the login request off the main thread and acts on the reply. onPreExecute shows the
 * loading dialog, doInBackground runs UserLoginRequest, and then either onCancelled or
 * onPostExecute dismisses the dialog. A reply with code "1" and grade 9 is saved to the default
 * shared preferences. The login screen then closes, UploadTokenService gets the push registration
 * id and MainActivity opens. Any other grade or code shows a message instead.
 */
package com.gardaria.zhangwo.activity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.UserInfoResponse;
import com.gardaria.zhangwo.request.UserLoginRequest;
import com.gardaria.zhangwo.service.UploadTokenService;

final class LoginTask extends AsyncTask<String, Void, UserInfoResponse> {
	final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final UserInfoResponse doInBackground(String... params) {
        UserLoginRequest req = new UserLoginRequest();
        req.account = params[0];
        req.password = params[1];

        return (UserInfoResponse) req.fetch();
    }

    @Override
    protected final void onCancelled() {
        activity.loadingDialog.dismiss();
    }

    @Override
    protected final void onPostExecute(UserInfoResponse result) {
        // Only code "1" with grade 9 signs in. A code "1" reply with any other grade gets the
        // not-sales-man prompt, and any other code shows the server's desc text.
        if (!isCancelled()) {
            activity.loadingDialog.dismiss();

            if (result.getCode().equals("1")) {
                if (result.grade == 9) {
                	SharedPreferences.Editor editor =
                		PreferenceManager.getDefaultSharedPreferences(activity).edit();
                	editor.putBoolean("is_logined", true);
                	editor.putString("login_user_id", result.userId);
                	editor.putString("login_user_name", result.userName);
                	editor.putString("login_login_name", result.loginName);
                	editor.putString("login_last_login_name", result.loginName);
                	editor.putString("login_user_sex", result.sex);
                	editor.putInt("login_user_grade", result.grade);
                	editor.putString("login_user_mobile", result.mobile);
                	editor.putString("login_user_project_id", result.projectId);
                	editor.putString("login_user_department", result.departmentName);
                	editor.putString("login_user_position", result.groupName);
                	editor.putString("login_user_head_img", result.headImage);
                	editor.putString("login_user_last_head_img", result.headImage);
                	editor.putString("login_user_email", result.email);
                	editor.putString("login_user_password", result.password);
                	editor.putString("login_user_reg_time", result.registerTime);
                    // commit writes synchronously, so the saved profile is in place before
                    // MainActivity starts.
                    editor.commit();
                    
                    // finish only schedules the close, so the service and activity below still
                    // start from this context.
                    activity.finish();

                    // JPush
                    String regId = JPushInterface.getRegistrationID(activity);
                    // The push registration id reaches UploadTokenService as the extra_reg_id
                    // extra.
                    Intent intent = new Intent(activity, UploadTokenService.class);
                    intent.putExtra("extra_reg_id", regId);
                    activity.startService(intent);

                    intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                } else {
                	activity.messageDialog.setMessage(R.string.login_not_sales_man_prompt);
                	activity.messageDialog.show();
                }
            } else {
            	activity.messageDialog.setMessage(result.desc);
            	activity.messageDialog.show();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
        	activity.loadingDialog.setMessage(activity.getString(R.string.login_login_task_prompt));
        	activity.loadingDialog.show();
        }
    }
}
