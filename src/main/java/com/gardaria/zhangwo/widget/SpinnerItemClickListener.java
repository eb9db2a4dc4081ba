/*
 * Closes the SpinnerDialog first. Then, if it has items and a listener is set, it passes the
 * KeyValue at the clicked position along with that item's key and value.
 */
package com.gardaria.zhangwo.widget;

import android.view.View;
import android.widget.AdapterView;

import com.gardaria.zhangwo.model.KeyValue;

/**
 * 列表项点击监听器
 */
final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

	private final SpinnerDialog dialog;

	SpinnerItemClickListener(SpinnerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();

		if (dialog.items.size() > 0) {
			// Holds the items list's monitor while reading the list and calling back.
			synchronized (dialog.items) {
				if (dialog.itemPickedListener != null) {
					KeyValue item = (KeyValue) dialog.items.get(position);
					dialog.itemPickedListener.onPicked(item, item.getKey(), item.getValue());
				}
			}
		}
	}
}
