/*
 * Stand-in for SwipeMenuListView's SwipeMenuView (com.a.a, not served): the row's menu, one text
 * button per menu item; a tap on an item goes to the adapter's a(m) with the row's position.
 */
package com.a.a;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class m extends LinearLayout implements View.OnClickListener {
	private final c adapter;
	private int position;

	m(b menu, c adapter) {
		super(menu.context);
		this.adapter = adapter;
		setOrientation(HORIZONTAL);
		for (e item : menu.items) {
			TextView text = new TextView(menu.context);
			text.setText(item.a);
			text.setGravity(Gravity.CENTER);
			text.setTextColor(item.d);
			if (item.f > 0) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.f);
			}
			if (item.c != null) {
				text.setBackgroundDrawable(item.c);
			}
			text.setOnClickListener(this);
			addView(text, new LinearLayout.LayoutParams(item.g, LayoutParams.MATCH_PARENT));
		}
	}

	void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public void onClick(View v) {
		adapter.a(this);
	}
}
