/*
 * Holds the week-name and day-number text views of one date cell. Both are looked up once when the
 * cell is inflated, so binding does not search the view tree again.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

/**
 * 日期项视图持有者
 * 
 */
final class DateViewHolder extends RecyclerView.ViewHolder {

	final HomePageFragment page;
	TextView weekView;
	TextView dayView;

	public DateViewHolder(HomePageFragment page, View itemView) {
		super(itemView);
		this.page = page;
		weekView = (TextView) itemView.findViewById(R.id.txt_date_week);
		dayView = (TextView) itemView.findViewById(R.id.txt_date_day);
	}

}
