/*
 * Binds the owning SpinnerDialog's items, cast to KeyValue, to rows that show the value text and a
 * divider. It reads the items and colors from the dialog on every call. Rows are recycled through
 * a SpinnerViewHolder kept in the view tag.
 */
package com.gardaria.zhangwo.widget;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.KeyValue;

/**
 * KeyValue列表适配器
 */
final class SpinnerAdapter extends BaseAdapter {

	private final SpinnerDialog dialog;

	/**
	 * 模板id
	 */
	private int itemLayoutRes;

	/**
	 * 视图渲染器
	 */
	private LayoutInflater inflater;

	public SpinnerAdapter(SpinnerDialog dialog) {
		this.dialog = dialog;
		inflater = LayoutInflater.from(dialog.context);
		itemLayoutRes = R.layout.dialog_spinner_listview_item_idnamepair;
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutRes, parent, false);
			viewHolder = new SpinnerViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.lineView = convertView.findViewById(R.id.view_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SpinnerViewHolder) convertView.getTag();
		}

		KeyValue item = (KeyValue) dialog.items.get(position);
		viewHolder.nameView.setText(item.getValue());
		// textColor and lineColor hold color resource ids. The text color is resolved here, and
		// the divider is set as a background resource.
		viewHolder.nameView.setTextColor(ContextCompat.getColor(dialog.context, dialog.textColor));
		viewHolder.lineView.setBackgroundResource(dialog.lineColor);

		// Matches on the key, not on the shown value. A null selectedValue highlights no row;
		// setItems also turns an empty key into null.
		if (dialog.selectedValue != null && item.getKey().equals(dialog.selectedValue)) {
			viewHolder.nameView
					.setBackgroundResource(R.drawable.dialog_spinner_listview_item_bg_selected);
		} else {
			// Sets the normal background explicitly, because a recycled row may still carry the
			// selected one.
			viewHolder.nameView.setBackgroundResource(R.drawable.dialog_spinner_listview_item_bg_normal);
		}

		return convertView;
	}
}
