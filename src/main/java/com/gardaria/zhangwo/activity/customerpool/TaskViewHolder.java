/*
 * Caches the child views of one task row. TaskListAdapter fills it when the row is first inflated
 * and stores it in the row's tag for reuse.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.widget.RoundImageView;

/**
 * 任务条目视图持有者
 * 
 */
final class TaskViewHolder {

	final HomePageFragment page;
	RoundImageView avatarView; // 头像
	ImageView newBadge; // 新客户角标
	ImageView birthdayBadge; // 生日角标
	TextView nameView; // 名称
	ImageView stateIcon; // 任务状态
	TextView createTimeView; // 创建时间
	TextView focusView; // 关注点
	TextView nodusView; // 难点

	TaskViewHolder(HomePageFragment page) {
		super();
		this.page = page;
	}

}
