/*
 * Sends selectedSex with the user's id to the server behind a loading dialog. On a reply code of
 * "1", the value is saved under "login_user_sex", becomes the new originalSex, and sexText is
 * updated. Any other reply shows the server's desc in a toast, and cancellation only dismisses the
 * dialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.UpdateInfoResponse;
import com.gardaria.zhangwo.request.UpdateInfoRequest;

final class UpdateSexTask extends AsyncTask
{
    final PersonInfoSmActivity activity;

    private UpdateSexTask(PersonInfoSmActivity var1) {
        this.activity = var1;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    UpdateSexTask(PersonInfoSmActivity var1, byte var2) {
        this(var1);
    }

    protected final Object doInBackground(Object[] var1) {
        UpdateInfoRequest var2 = new UpdateInfoRequest();
        var2.userId = this.activity.userInfo.userId;
        var2.sex = this.activity.selectedSex;
        return (UpdateInfoResponse)var2.fetch();
    }

    protected final void onCancelled() {
        this.activity.loadingDialog.dismiss();
    }

    protected final void onPostExecute(Object var1) {
        UpdateInfoResponse var2 = (UpdateInfoResponse)var1;
        if(!this.isCancelled()) {
            this.activity.loadingDialog.dismiss();
            if(var2.getCode().equals("1")) {
                PersonInfoSmActivity var3 = this.activity;
                String var4 = this.activity.selectedSex;
                SharedPreferences.Editor var5 = PreferenceManager.getDefaultSharedPreferences(var3).edit();
                // selectedSex is read again here on the UI thread, so it should not change while
                // the task runs.
                var5.putString("login_user_sex", var4);
                var5.commit();
                // originalSex now holds the value the server accepted.
                this.activity.originalSex = this.activity.selectedSex;
                // "1" is shown as 男 and "2" as 女; any other value leaves sexText unchanged.
                if(this.activity.originalSex.equals("1")) {
                    this.activity.sexText.setText("男");
                } else if(this.activity.originalSex.equals("2")) {
                    this.activity.sexText.setText("女");
                }

                Toast.makeText(this.activity, R.string.sm_peroson_info_edit_user_succ_prompt, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, var2.desc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected final void onPreExecute() {
        if(!this.isCancelled()) {
            // The dialog is skipped if the task was cancelled before it started.
            this.activity.loadingDialog.setMessage(this.activity.getString(R.string.sm_peroson_info_edit_user_task_prompt));
            this.activity.loadingDialog.show();
        }
    }
}
