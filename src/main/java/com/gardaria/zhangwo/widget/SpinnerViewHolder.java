package com.gardaria.zhangwo.widget;

import android.view.View;
import android.widget.TextView;

/**
 * SpinnerItem视图持有者（缓存列表行子视图）
 */
final class SpinnerViewHolder {

	private final SpinnerDialog dialog;

	/**
	 * 名称视图
	 */
	TextView nameView;

	/**
	 * 底部分割线
	 */
	View lineView;

	/**
	 * Caches one row's child views so a recycled row skips the lookups.
	 */
	SpinnerViewHolder(SpinnerDialog dialog) {
		this.dialog = dialog;
	}
}
