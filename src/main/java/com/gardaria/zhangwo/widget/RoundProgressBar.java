/*
 * Draws a circular progress ring with a percentage label and an optional caption below it.
 * Attributes or setters set the colours, stroke width, text sizes and caption, and each setter
 * redraws only on a real change. onSizeChanged fixes the center and radius that onDraw uses.
 * setProgress animates instead of jumping: a ValueAnimator moves progress from its current value
 * to the target, and its update listener stores each value and redraws.
 */
package com.gardaria.zhangwo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.StringUtil;

public class RoundProgressBar extends View {
	/** 圆环进度绘制画笔！ */
	private Paint progressPaint;

	/** 圆环背景绘制画笔！ */
	private Paint backgroundPaint;

	/** 进度文字绘制画笔！ */
	private Paint progressTextPaint;

	/** 文字绘制画笔！ */
	private Paint textPaint;

	private AttributeSet attrs;

	private float centerX;

	private float centerY;

	private float radius;

	/** 属性动画对象！ */
	ValueAnimator animator;

	/** 当前进度！ */
	float progress = 0;

	/** 最大进度！ */
	private float max = 100;

	/** 进度条前景颜色！ */
	private int progressColor = Color.BLACK;

	/** 进度条的背景颜色！ */
	private int progressBackground = Color.GRAY;

	/** 进度条的宽度！ */
	private int progressWidth = 16;

	/** 进度百分比的字体颜色！ */
	private int progressTextColor = Color.BLACK;

	/** 进度百分比的字体尺寸！ */
	private int progressTextSize = 24;

	/** 文字的字体颜色！ */
	private int textColor = Color.BLACK;

	/** 文字的字体尺寸！ */
	private int textSize = 24;

	/** 自定义的文字内容！ */
	private String text = "";

	public RoundProgressBar(Context context) {
		super(context);
		init();
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		init();
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.attrs = attrs;
		init();
	}

	private void init() {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R.styleable.CustomView);
			progress = ta.getFloat(R.styleable.CustomView_ringProgress, 0);
			max = ta.getFloat(R.styleable.CustomView_ringMax, 100);
			progressColor = ta.getColor(R.styleable.CustomView_ringProgressColor,
					Color.BLACK);
			progressBackground = ta.getColor(R.styleable.CustomView_ringBackgroundColor,
					Color.GRAY);
			progressWidth = ta.getDimensionPixelSize(
					R.styleable.CustomView_ringWidth, 16);
			progressTextColor = ta.getColor(
					R.styleable.CustomView_ringPercentColor, Color.BLACK);
			progressTextSize = ta.getDimensionPixelSize(
					R.styleable.CustomView_ringPercentSize, 24);
			textColor = ta.getColor(R.styleable.CustomView_ringCaptionColor,
					Color.BLACK);
			textSize = ta.getDimensionPixelSize(R.styleable.CustomView_ringCaptionSize,
					24);
			// getString returns null when the caption attribute is absent, so text may be null;
			// onDraw and setText both allow for that.
			text = ta.getString(R.styleable.CustomView_ringCaption);
			ta.recycle();
		}
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Style.STROKE);
		progressPaint.setColor(progressColor);
		progressPaint.setStrokeWidth(progressWidth);

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Style.STROKE);
		backgroundPaint.setColor(progressBackground);
		backgroundPaint.setStrokeWidth(progressWidth);

		progressTextPaint = new Paint();
		progressTextPaint.setAntiAlias(true);
		progressTextPaint.setStyle(Style.FILL);
		progressTextPaint.setColor(progressTextColor);
		progressTextPaint.setTextSize(progressTextSize);
		progressTextPaint.setFakeBoldText(true);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);

		// One animator is reused for every setProgress call. Its listener is what writes progress
		// while it runs.
		animator = new ValueAnimator();
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(new ProgressUpdateListener());
	}

	public float getMax() {
		return max;
	}

	public float getProgress() {
		return progress;
	}

	public int getProgressBackground() {
		return progressBackground;
	}

	public int getProgressColor() {
		return progressColor;
	}

	public int getProgressTextColor() {
		return progressTextColor;
	}

	public int getProgressTextSize() {
		return progressTextSize;
	}

	public int getProgressWidth() {
		return progressWidth;
	}

	public String getText() {
		return text;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 绘制圆环背景！
		canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
		// 绘制已执行进度！
		if (progress > 0) {
			canvas.save();
			// Rotating -90 degrees about the center starts the arc at twelve o'clock. The sweep is
			// 360 * progress / max, so 25 of 100 gives a 90 degree arc.
			canvas.rotate(-90, centerX, centerY);
			canvas.drawArc(new RectF(centerX - radius, centerY - radius,
					centerX + radius, centerY + radius), 0, 360 * progress
					/ max, false, progressPaint);
			canvas.restore();
		}

		// 绘制进度百分比！
		String percentText = StringUtil.trimTrailingZeros(StringUtil.formatFloat(progress / max * 100,
				1))
				+ "%";

		// The label is progress as a percentage of max, formatted through the StringUtil helpers
		// and suffixed with "%".
		float textWidth = progressTextPaint.measureText(percentText);
		// With a caption, both lines are centered as one block. For h = 200 and both sizes 24, the
		// block starts at (200 - 48) / 2 = 76, so the percent baseline is at 100 and the caption
		// baseline at 124. Without a caption, the percent baseline is centerY + size / 2 = 112.
		if (text != null && !text.equals(""))
			canvas.drawText(percentText, centerX - textWidth / 2,
					((centerY * 2) - progressTextSize - textSize) / 2
							+ progressTextSize, progressTextPaint);
		else
			canvas.drawText(percentText, centerX - textWidth / 2, centerY + progressTextSize / 2,
					progressTextPaint);

		// 绘制自定义文称信息！
		if (text != null && !text.equals("")) {
			textWidth = textPaint.measureText(text);
			canvas.drawText(text, centerX - textWidth / 2, ((centerY * 2)
					- progressTextSize - textSize)
					/ 2
					+ progressTextSize + textSize, textPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Integer division happens before the values become floats, so an odd width or height
		// loses half a pixel.
		centerX = w / 2;
		centerY = h / 2;
		// Half the stroke is subtracted so the ring fits within the width. For w = 200 and stroke
		// 16 the radius is 92, and the stroke spans 84 to 100 px from the center. Only the width
		// is used.
		radius = centerX - progressWidth / 2;
	}

	public void setMax(float max) {
		if (this.max != max) {
			this.max = max;
			invalidate();
		}
	}

	public void setProgress(float progress) {
		if (this.progress != progress) {
			// Cancelling leaves progress at the last animated value, so the new animation starts
			// from where the ring currently is.
			if (animator != null)
				animator.cancel();

			if (animator != null) {
				animator.setFloatValues(this.progress, progress);
				// Duration grows with the distance: the full range takes 1500 ms, so going from 0
				// to 50 with max 100 takes 750 ms.
				animator.setDuration((long) (1500 * Math.abs(this.progress
						- progress) / max));
				animator.start();
			} else {
				this.progress = progress;
				invalidate();
			}
		}
	}

	public void setProgressBackground(int background) {
		if (progressBackground != background) {
			progressBackground = background;
			backgroundPaint.setColor(progressBackground);

			invalidate();
		}
	}

	public void setProgressColor(int color) {
		if (progressColor != color) {
			progressColor = color;
			progressPaint.setColor(progressColor);

			invalidate();
		}
	}

	public void setProgressTextColor(int textColor) {
		if (progressTextColor != textColor) {
			progressTextColor = textColor;
			progressTextPaint.setColor(progressTextColor);

			invalidate();
		}
	}

	public void setProgressTextSize(int textSize) {
		if (progressTextSize != textSize) {
			progressTextSize = textSize;
			progressTextPaint.setTextSize(progressTextSize);

			invalidate();
		}
	}

	public void setProgressWidth(int width) {
		if (progressWidth != width) {
			progressWidth = width;
			progressPaint.setStrokeWidth(progressWidth);
			backgroundPaint.setStrokeWidth(progressWidth);

			// The radius depends on the stroke width, so it is recomputed here rather than waiting
			// for the next size change.
			radius = centerX - progressWidth / 2;

			invalidate();
		}
	}

	public void setText(String text) {
		// If either side is null, equals cannot be used safely, so the value is assigned and the
		// view redrawn without comparing.
		if (this.text == null || text == null) {
			this.text = text;
			invalidate();
		} else if (!this.text.equals(text)) {
			this.text = text;
			invalidate();
		}
	}

	public void setTextColor(int color) {
		if (textColor != color) {
			textColor = color;
			textPaint.setColor(textColor);
			invalidate();
		}
	}

	public void setTextSize(int textSize) {
		if (this.textSize != textSize) {
			this.textSize = textSize;
			textPaint.setTextSize(this.textSize);
			invalidate();
		}
	}

	/** 属性动画更新监听器！ */
	private class ProgressUpdateListener implements
			ValueAnimator.AnimatorUpdateListener {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// The animated value is read through its string form and parsed back into a float
			// before the redraw.
			progress = Float.valueOf(animation.getAnimatedValue().toString());

			invalidate();
		}
	}
}
