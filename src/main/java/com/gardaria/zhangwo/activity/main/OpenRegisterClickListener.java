/*
 * Opens RegisterActivity for a result with request code 0. The find-password screen uses 1, which
 * keeps the two results distinguishable.
 */
package com.gardaria.zhangwo.activity.main;

import android.content.Intent;
import android.view.View;

final class OpenRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

    OpenRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
