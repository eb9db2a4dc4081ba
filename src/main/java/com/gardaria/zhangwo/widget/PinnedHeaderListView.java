/*
 * Keeps a section header drawn over the top of the list and pushes it out as the next section
 * scrolls in. The adapter must be a PinnedHeaderAdapter. For the first visible position, it tells
 * updatePinnedHeader to hide the header, show it at the top, or slide it up; that method fills the
 * header view and lays it out. onMeasure sizes the header and onLayout resets and re-places it.
 * dispatchDraw paints it after the rows, so it sits on top of them.
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

	private PinnedHeaderAdapter adapter;

	private View headerView;

	private int headerWidth;

	private int headerHeight;

	private boolean headerVisible;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void updatePinnedHeader(int position) {
		if (headerView != null)
			switch (adapter.getPinnedHeaderState(position)) {
			// 不显示PinnedHeader
			case 0:
				headerVisible = false;
				break;

			// 此时，PinnedHeader显示在原位置
			case 1:
				adapter.configurePinnedHeader(headerView, position);

				// Re-lays the header only when it has been moved off the top, for example after a
				// state 2 slide.
				if (headerView.getTop() != 0)
					headerView.layout(0, 0, headerWidth, headerHeight);

				headerVisible = true;
				break;

			// 此时，当前的PinnedHeader需要滚出界面，直致下一个Header滚进界面！
			case 2:
				View firstView = getChildAt(0);
				int bottom = firstView.getBottom();
				int headerHeight = headerView.getHeight();
				int y;

				// Example: the first child's bottom is at 30 and the header is 50 high, so y =
				// -20. The header is laid from -20 to 30, and its bottom meets that row's bottom
				// as it scrolls away. Once the row's bottom is at or below the header height, y
				// stays 0.
				if (bottom < headerHeight)
					y = bottom - headerHeight;
				else
					y = 0;

				adapter.configurePinnedHeader(headerView, position);

				if (headerView.getTop() != y)
					headerView.layout(0, y, headerWidth, this.headerHeight + y);

				headerVisible = true;
				break;
			}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (headerVisible) {
			// setPinnedHeaderView does not add the header as a child, so it is drawn here by hand,
			// after the rows.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (headerView != null) {
			// Each layout puts the header back at the top and then recomputes its state for the
			// current first row.
			headerView.layout(0, 0, headerWidth, headerHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast requires the adapter to implement PinnedHeaderAdapter; any other adapter throws
		// ClassCastException here.
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	public void setPinnedHeaderView(View pinnedHeaderView) {
		headerView = pinnedHeaderView;
		requestLayout();
	}
}
