/*
 * Stand-in for SwipeMenuListView's SwipeMenuLayout (com.a.a, not served): one row, its content
 * with the menu to its right. A horizontal drag (a(dx) while dragging, a() on release) slides the
 * menu in; it stays open when more than half shows. b() is smoothCloseMenu.
 */
package com.a.a;

import android.view.View;
import android.widget.FrameLayout;

public class f extends FrameLayout {
	private final View content;
	private final m menuView;
	private boolean swipeEnabled = true;
	private int offset;
	private int startOffset;

	f(View content, m menuView) {
		super(content.getContext());
		this.content = content;
		this.menuView = menuView;
		addView(content);
		addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	View getContentView() {
		return content;
	}

	public m getMenuView() {
		return menuView;
	}

	void setSwipEnable(boolean enabled) {
		swipeEnabled = enabled;
	}

	public boolean isSwipEnable() {
		return swipeEnabled;
	}

	public boolean isOpen() {
		return offset > 0;
	}

	/** Starts a drag from the current state. */
	public void a() {
		startOffset = offset;
	}

	/** Drags by dx pixels (negative = to the left, opening the menu). */
	public void a(float dx) {
		if (!swipeEnabled) {
			return;
		}
		setOffset(Math.max(0, Math.min(menuView.getWidth(), startOffset - (int) dx)));
	}

	/** Ends a drag: opens fully when more than half of the menu shows, otherwise closes. */
	public void c() {
		setOffset(offset * 2 > menuView.getWidth() ? menuView.getWidth() : 0);
	}

	public void b() {
		setOffset(0);
	}

	private void setOffset(int offset) {
		this.offset = offset;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		content.layout(-offset, 0, w - offset, h);
		menuView.layout(w - offset, 0, w - offset + menuView.getMeasuredWidth(), h);
	}
}
