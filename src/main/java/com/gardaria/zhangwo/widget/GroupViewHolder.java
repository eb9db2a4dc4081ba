package com.gardaria.zhangwo.widget;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 组项视图持有者（缓存列表行子视图）
 */
final class GroupViewHolder {

	/**
	 * 组名视图
	 */
	TextView nameView;

	/**
	 * 复选框
	 */
	CheckBox checkBox;
}
