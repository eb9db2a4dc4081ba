/*
 * Stand-in for android-wheel's WheelView (kankan.wheel.widget, not served), with the setters of
 * the fork the app uses. It draws the visible items around the current one on the wheel
 * background, the current one on the selection band; a vertical drag turns it by whole items and
 * tells the changing listeners (a) when the current item changes.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

	private kankan.wheel.widget.a.b adapter;
	private final List<b> changingListeners = new ArrayList<b>();
	private int currentItem;
	private int visibleItems = 5;
	private Drawable wheelBackground;
	private Drawable selectedBand;
	private boolean drawShadow = true;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downY;
	private float dragOffset;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWheelBackgroundResource(int resId) {
		wheelBackground = ContextCompat.getDrawable(getContext(), resId);
		invalidate();
	}

	public void setWheelSelectedResouce(int resId) {
		selectedBand = ContextCompat.getDrawable(getContext(), resId);
		invalidate();
	}

	public void setDrawShadow(boolean drawShadow) {
		this.drawShadow = drawShadow;
		invalidate();
	}

	public void a(b listener) {
		changingListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(kankan.wheel.widget.a.b adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
		if (index != currentItem) {
			currentItem = index;
			invalidate();
			for (b listener : changingListeners) {
				listener.a(this, currentItem);
			}
		}
	}

	private float textSizePx() {
		int sp = adapter != null ? adapter.a : 24;
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}

	private int itemHeight() {
		return (int) (textSizePx() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		int itemHeight = itemHeight();
		int center = h / 2;
		if (wheelBackground != null) {
			wheelBackground.setBounds(0, 0, w, h);
			wheelBackground.draw(canvas);
		}
		if (selectedBand != null) {
			selectedBand.setBounds(0, center - itemHeight / 2, w, center + itemHeight / 2);
			selectedBand.draw(canvas);
		}
		if (adapter == null) {
			return;
		}
		paint.setTextSize(textSizePx());
		paint.setTextAlign(Paint.Align.CENTER);
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			CharSequence text = adapter.getItemText(i);
			if (text == null) {
				continue;
			}
			float y = center + (i - currentItem) * itemHeight + dragOffset;
			float distance = Math.abs(y - center) / (itemHeight * half);
			int alpha = drawShadow ? (int) (255 * Math.max(0.2f, 1 - distance)) : 255;
			paint.setColor(i == currentItem ? 0xFF212121 : 0xFF757575);
			paint.setAlpha(alpha);
			canvas.drawText(text.toString(), w / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragOffset = 0;
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			dragOffset = event.getY() - downY;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int steps = Math.round((event.getY() - downY) / itemHeight());
			dragOffset = 0;
			setCurrentItem(currentItem - steps);
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
