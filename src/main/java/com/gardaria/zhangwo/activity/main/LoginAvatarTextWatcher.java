package com.gardaria.zhangwo.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.c.a.b.f_2;
import com.gardaria.zhangwo.R;

final class LoginAvatarTextWatcher implements TextWatcher {
	final LoginActivity activity;

    LoginAvatarTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public final void afterTextChanged(Editable s) {}
    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.lastLoginName.equals(s.toString()) && !activity.lastLoginName.equals("")) {
            f_2.a().a(activity.userHeadUrl,
            		activity.headImage, activity.displayOptions);
        } else {
            f_2.a().c.b(new com.c.a.b.e.b(activity.headImage));
            activity.headImage.setImageResource(R.drawable.ic_default_user_head);
        }
    }
}
