/*
 * Sends the requested push state to the server behind a loading dialog and updates pushEnabled and
 * the checkbox from the reply. A true argument to execute becomes smsState "1", and false becomes
 * "0". On success pushEnabled is inverted, which matches the request because PushSwitchListener
 * starts this task only when the two differ. On failure the checkbox is set back to pushEnabled
 * and the server's desc appears in a toast.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SmsSetResponse;
import com.gardaria.zhangwo.request.UserSmsSetRequest;

final class SetPushSettingTask extends AsyncTask
{
    final SettingSmActivity activity;

    SetPushSettingTask(SettingSmActivity var1) {
        this.activity = var1;
    }

    protected final Object doInBackground(Object[] var1) {
        // The cast requires execute to receive a Boolean array, as PushSwitchListener passes.
        Boolean[] var2 = (Boolean[])var1;
        UserSmsSetRequest var3 = new UserSmsSetRequest();
        var3.userId = this.activity.userToken;
        if(var2[0].booleanValue()) {
            var3.smsState = "1";
        } else {
            var3.smsState = "0";
        }

        return (SmsSetResponse)var3.execute();
    }

    protected final void onCancelled() {
        this.activity.loadingDialog.dismiss();
    }

    protected final void onPostExecute(Object var1) {
        boolean var2 = false;
        SmsSetResponse var3 = (SmsSetResponse)var1;
        if(!this.isCancelled()) {
            this.activity.loadingDialog.dismiss();
            if(var3.getCode().equals("1")) {
                // The server accepted the change, so flip the stored state.
                SettingSmActivity var5 = this.activity;
                boolean var6;
                // Example: false becomes true, while true becomes var2, which is still false.
                if(!this.activity.pushEnabled) {
                    var6 = true;
                } else {
                    var6 = var2;
                }

                var5.pushEnabled = var6;
                // The checkbox now matches pushEnabled, so PushSwitchListener ignores the change
                // this call causes.
                this.activity.pushCheckBox.setChecked(this.activity.pushEnabled);
            } else {
                // This undoes the user's toggle on screen; PushSwitchListener starts nothing
                // because the state now equals pushEnabled.
                this.activity.pushCheckBox.setChecked(this.activity.pushEnabled);
                Toast.makeText(this.activity, var3.desc, Toast.LENGTH_SHORT).show();
            }
        }

    }

    protected final void onPreExecute() {
        this.activity.loadingDialog.setMessage(R.string.sm_setting_info_push_setting_query_task_prompt);
        this.activity.loadingDialog.show();
    }
}
