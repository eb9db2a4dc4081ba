/*
 * Copies a row checkbox's checked state into the dialog's checkedStates, at the index that
 * GroupListAdapter.getView stored in the checkbox tag; nothing is written while checkedStates is
 * null.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;
import android.widget.CheckBox;

/**
 * 组项被勾选或取消勾选后
 */
final class GroupCheckChangeListener implements View.OnClickListener {

	private final GroupListAdapter adapter;

	GroupCheckChangeListener(GroupListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		boolean isChecked = ((CheckBox) v).isChecked();
		if (adapter.dialog.checkedStates != null) {
			adapter.dialog.checkedStates[Integer.parseInt(v.getTag().toString())] = isChecked;
		}
	}
}
