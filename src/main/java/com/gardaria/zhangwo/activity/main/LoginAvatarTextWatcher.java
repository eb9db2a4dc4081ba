/*
 * Switches the login screen's avatar as the account text changes: the remembered head image for
 * the last account, and the default picture for anything else.
 */
package com.gardaria.zhangwo.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardaria.zhangwo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

final class LoginAvatarTextWatcher implements TextWatcher {
	final LoginActivity activity;

    LoginAvatarTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public final void afterTextChanged(Editable s) {}
    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: with lastLoginName "amy", typing "am" shows the default and "amy" loads
        // userHeadUrl; an empty last name never matches. Cancelling first stops a pending load
        // from replacing the default picture.
        if (activity.lastLoginName.equals(s.toString()) && !activity.lastLoginName.equals("")) {
            ImageLoader.getInstance().displayImage(activity.userHeadUrl,
            		activity.headImage, activity.displayOptions);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(activity.headImage);
            activity.headImage.setImageResource(R.drawable.ic_default_user_head);
        }
    }
}
