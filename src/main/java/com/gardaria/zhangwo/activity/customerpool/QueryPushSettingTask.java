/*
 * Reads the user's push setting from the server behind a loading dialog and copies it into
 * pushEnabled and the checkbox. A state of "0" turns both off and "1" turns both on; any other
 * state leaves them as they were. A reply whose code is not "1" shows its desc in a toast.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.StateResponse;
import com.gardaria.zhangwo.request.UserGetSmsRequest;

final class QueryPushSettingTask extends AsyncTask
{
    final SettingSmActivity activity;

    QueryPushSettingTask(SettingSmActivity var1) {
        this.activity = var1;
    }

    protected final Object doInBackground(Object[] var1) {
        UserGetSmsRequest var2 = new UserGetSmsRequest();
        var2.userId = this.activity.userToken;
        return (StateResponse)var2.execute();
    }

    protected final void onCancelled() {
        this.activity.loadingDialog.dismiss();
    }

    protected final void onPostExecute(Object var1) {
        StateResponse var2 = (StateResponse)var1;
        if(!this.isCancelled()) {
            this.activity.loadingDialog.dismiss();
            if(var2.getCode().equals("1")) {
                if(var2.state.equals("0")) {
                    // pushEnabled is updated before setChecked, so PushSwitchListener sees
                    // matching values and starts no SetPushSettingTask.
                    this.activity.pushEnabled = false;
                    this.activity.pushCheckBox.setChecked(this.activity.pushEnabled);
                } else if(var2.state.equals("1")) {
                    this.activity.pushEnabled = true;
                    this.activity.pushCheckBox.setChecked(this.activity.pushEnabled);
                }
            } else {
                Toast.makeText(this.activity, var2.desc, Toast.LENGTH_SHORT).show();
            }
        }

    }

    protected final void onPreExecute() {
        this.activity.loadingDialog.setMessage(R.string.sm_setting_info_push_setting_query_task_prompt);
        this.activity.loadingDialog.show();
    }
}
