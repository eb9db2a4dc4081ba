/*
 * Draws a strip to the right of each date cell in the horizontal date list. It also reserves a
 * fixed gap after every cell so the strips have room between cells.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardaria.zhangwo.util.DisplayUtil;

/**
 * 日期分割线
 * 
 */
final class DateItemDecoration extends RecyclerView.ItemDecoration {

	final HomePageFragment page;
	final Drawable divider;

	DateItemDecoration(HomePageFragment page, Drawable divider) {
		super();
		this.page = page;
		this.divider = divider;
	}

	@Override
	public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The strip runs from the parent's top padding down to its bottom edge minus bottom
		// padding, so it never covers the padded area.
		int bottom = parent.getHeight() - parent.getPaddingBottom();
		int childSize = parent.getChildCount();
		for (int index = 0; index < childSize; index++) {
			final View child = parent.getChildAt(index);

			// Each strip starts at the child's right edge and is 12dp wide. That fits inside the
			// 16dp gap reserved in getItemOffsets.
			final int left = child.getRight();
			final int top = parent.getPaddingTop();
			final int right = left + DisplayUtil.dpToPx(page.getActivity(), 12.0F);

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		// Adds 16dp to the right of every cell, including the last one, and no space on the other
		// sides.
		outRect.set(0, 0, DisplayUtil.dpToPx(page.getActivity(), 16.0F), 0);
	}

}
