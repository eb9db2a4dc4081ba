/*
 * Measures the image loader's disk cache directory and shows its size in the confirmation dialog.
 * The directory is also stored in cacheDir, which ClearCacheTask later deletes after the user
 * confirms. The size text is passed into the prompt string as its single format argument.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.DirUtil;
import com.gardaria.zhangwo.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ClearCacheClickListener implements View.OnClickListener
{
    final SettingSmActivity activity;

    ClearCacheClickListener(SettingSmActivity var1) {
        this.activity = var1;
    }

    public final void onClick(View var1) {
        SettingSmActivity var3 = this.activity;
        var3.cacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
        long var5 = DirUtil.directorySize(this.activity.cacheDir);
        String var7 = this.activity.getString(R.string.sm_setting_clear_cache_confrim_prompt);
        // Scale the byte count to the largest fitting unit.
        String var8 = "B";
        // Integer division truncates at each step: 1,572,864 bytes becomes 1536 KB and then 1 MB,
        // while 1023 bytes stays "B". Sizes of 1024 GB or more stay in GB.
        if(var5 >= 1024L) {
            var8 = "KB";
            var5 /= 1024L;
            if(var5 >= 1024L) {
                var8 = "MB";
                var5 /= 1024L;
                if(var5 >= 1024L) {
                    var8 = "GB";
                    var5 /= 1024L;
                }
            }
        }

        // The scaled count is passed to StringUtil.formatFloat with 0 as its second argument, and
        // the unit is appended with no space between them.
        Object[] var9 = new Object[]{StringUtil.formatFloat(var5, 0) + var8};
        String var10 = String.format(var7, var9);
        this.activity.cacheDialog.setMessage(var10);
        this.activity.cacheDialog.show();
    }
}
