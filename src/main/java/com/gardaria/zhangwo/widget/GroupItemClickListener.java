/*
 * Forwards a row click to the row's checkbox, so the checkbox listener records the change.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;

import com.gardaria.zhangwo.R;

/**
 * 组项点击监听器
 */
final class GroupItemClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		v.findViewById(R.id.checkbox).performClick();
	}
}
