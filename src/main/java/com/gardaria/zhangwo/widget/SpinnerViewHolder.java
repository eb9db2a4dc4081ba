package com.gardaria.zhangwo.widget;

import android.view.View;
import android.widget.TextView;

/**
 * SpinnerItem视图持有者（缓存列表行子视图）
 */
final class SpinnerViewHolder {

	/**
	 * 名称视图
	 */
	TextView nameView;

	/**
	 * 底部分割线
	 */
	View lineView;
}
