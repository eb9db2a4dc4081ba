/*
 * Binds the owning GroupSelectDialog's items, cast to GroupItem, to rows that each show a name and
 * a checkbox. It reads items and checkedStates from the dialog on every call. A new row gets its
 * listeners and a GroupViewHolder in its tag once, and recycled rows reuse both.
 */
package com.gardaria.zhangwo.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.GroupItem;

/**
 * 分组列表适配器
 */
public final class GroupListAdapter extends BaseAdapter {

	final GroupSelectDialog dialog;

	/**
	 * 渲染器
	 */
	private LayoutInflater inflater;

	/**
	 * 模板id
	 */
	private int itemLayoutRes;

	public GroupListAdapter(GroupSelectDialog dialog) {
		this.dialog = dialog;
		this.inflater = LayoutInflater.from(dialog.context);
		this.itemLayoutRes = R.layout.dialog_select_group_listview_item_group;
	}

	@Override
	public final int getCount() {
		return dialog.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return dialog.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		final GroupViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutRes, parent, false);

			viewHolder = new GroupViewHolder();
			convertView.setOnClickListener(new GroupItemClickListener());
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_group_name);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			viewHolder.checkBox.setOnClickListener(new GroupCheckChangeListener(this));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}

		GroupItem item = (GroupItem) dialog.items.get(position);
		viewHolder.nameView.setText(item.name);
		// The position tag is reset on every bind, because a recycled checkbox may now show
		// another row. GroupCheckChangeListener uses this tag as the checkedStates index.
		viewHolder.checkBox.setTag(position);
		// checkedStates must be at least items.size() long, or this throws.
		viewHolder.checkBox.setChecked(dialog.checkedStates[position]);

		return convertView;
	}
}
