/*
 * Uploads the activity's photoFile as a Base64 string with the user's id, behind a loading dialog.
 * On a reply code of "1", the returned image is saved under two preference keys and displayed in
 * avatarImage through the shared ImageLoader. It is also returned to the calling activity as a
 * RESULT_OK result, and a toast confirms the change. Any other reply shows the server's desc in a
 * toast, and cancellation only dismisses the dialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.ProfileImageResponse;
import com.gardaria.zhangwo.request.UpImgRequest;
import com.gardaria.zhangwo.util.FileEncoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

final class UpdateHeadImageTask extends AsyncTask
{
    final PersonInfoSmActivity activity;

    private UpdateHeadImageTask(PersonInfoSmActivity var1) {
        this.activity = var1;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    UpdateHeadImageTask(PersonInfoSmActivity var1, byte var2) {
        this(var1);
    }

    protected final Object doInBackground(Object[] var1) {
        UpImgRequest var2 = new UpImgRequest();
        var2.userId = this.activity.userInfo.userId;
        // The file is encoded on the worker thread, so photoFile must be set before execute.
        var2.photo = FileEncoder.encodeFileToBase64(this.activity.photoFile);
        return (ProfileImageResponse)var2.fetch();
    }

    protected final void onCancelled() {
        this.activity.loadingDialog.dismiss();
    }

    protected final void onPostExecute(Object var1) {
        ProfileImageResponse var2 = (ProfileImageResponse)var1;
        if(!this.isCancelled()) {
            this.activity.loadingDialog.dismiss();
            if(var2.getCode().equals("1")) {
                PersonInfoSmActivity var3 = this.activity;
                String var4 = var2.headImage;
                SharedPreferences.Editor var5 = PreferenceManager.getDefaultSharedPreferences(var3).edit();
                // Both keys receive the same returned value.
                var5.putString("login_user_head_img", var4);
                var5.putString("login_user_last_head_img", var4);
                // commit writes the preferences synchronously on the UI thread before the image is
                // displayed.
                var5.commit();
                DisplayImageOptions.Builder var6 = new DisplayImageOptions.Builder();
                // The default head image appears while loading, for an empty address and when
                // loading fails.
                var6.showImageOnLoading(R.drawable.ic_default_user_head);
                var6.showImageForEmptyUri(R.drawable.ic_default_user_head);
                var6.showImageOnFail(R.drawable.ic_default_user_head);
                var6.cacheInMemory(true);
                var6.cacheOnDisk(true);
                var6.considerExifParams(true);
                // The options cache the image in memory and on disk and apply its EXIF
                // orientation.
                DisplayImageOptions var7 = var6.build();
                ImageLoader.getInstance().displayImage(var2.headImage, this.activity.avatarImage, var7);
                Intent var8 = new Intent();
                var8.putExtra("extra_head_img", var2.headImage);
                // The caller receives the new image under "extra_head_img".
                this.activity.setResult(Activity.RESULT_OK, var8);
                Toast.makeText(this.activity, R.string.sm_peroson_info_edit_user_head_succ_prompt, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, var2.desc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected final void onPreExecute() {
        if(!this.isCancelled()) {
            // The dialog is skipped if the task was cancelled before it started.
            this.activity.loadingDialog.setMessage(this.activity.getString(R.string.sm_peroson_info_edit_user_head_task_prompt));
            this.activity.loadingDialog.show();
        }
    }
}
