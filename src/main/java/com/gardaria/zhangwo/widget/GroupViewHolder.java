package com.gardaria.zhangwo.widget;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 组项视图持有者（缓存列表行子视图）
 */
final class GroupViewHolder {

	private final GroupSelectDialog dialog;

	/**
	 * 组名视图
	 */
	TextView nameView;

	/**
	 * 复选框
	 */
	CheckBox checkBox;

	/**
	 * Caches one row's child views so a recycled row skips the lookups.
	 */
	GroupViewHolder(GroupSelectDialog dialog) {
		this.dialog = dialog;
	}
}
