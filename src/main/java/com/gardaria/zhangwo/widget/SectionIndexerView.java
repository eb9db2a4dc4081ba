package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of section labels (A-Z); touching or dragging over it reports the label under the
 * finger.
 */
public class SectionIndexerView extends View {

	private String[] sections = new String[0];

	private OnLetterTouchListener listener;

	private int touchedIndex = -1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SectionIndexerView(Context context) {
		super(context);
	}

	public SectionIndexerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSections(String[] sections) {
		this.sections = sections != null ? sections : new String[0];
		invalidate();
	}

	public void setOnItemClickListener(OnLetterTouchListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (sections.length == 0) {
			return;
		}
		float itemHeight = (float) getHeight() / sections.length;
		paint.setTextSize(Math.min(itemHeight * 0.8f,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < sections.length; i++) {
			paint.setColor(i == touchedIndex ? 0xFF2196F3 : 0xFF757575);
			float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(sections[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int index = sections.length == 0 || getHeight() == 0 ? -1
					: (int) (event.getY() / getHeight() * sections.length);
			if (index < 0 || index >= sections.length) {
				index = -1;
			}
			if (index != touchedIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
				touchedIndex = index;
				invalidate();
				if (listener != null) {
					listener.onLetterTouched(index == -1 ? null : sections[index]);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchedIndex = -1;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
