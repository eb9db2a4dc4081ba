/*
 * Opens FindPasswordActivity for a result with request code 1. The register screen uses 0, so
 * LoginActivity can tell the two replies apart.
 */
package com.gardaria.zhangwo.activity.main;

import android.content.Intent;
import android.view.View;

final class OpenFindPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

    OpenFindPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
