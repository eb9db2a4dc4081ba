/*
 * Draws its image clipped to a rounded rectangle whose corner radii come from the roundRadiusX and
 * roundRadiusY attributes or the setters. onDraw renders the drawable into an offscreen bitmap and
 * builds a same-size mask holding a filled rounded rectangle. In a saved layer it draws the
 * content, then the mask with DST_IN, which keeps content pixels only where the mask is opaque.
 * Both bitmaps are held by weak references and rebuilt when collected, recycled, or cleared by
 * invalidate().
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gardaria.zhangwo.R;

import java.lang.ref.WeakReference;

public class RoundImageView extends ImageView {

	private Paint paint;

	private int radiusX;

	private int radiusY;

	private Xfermode xfermode;

	/**
	 * Held weakly, so the garbage collector may drop the bitmap under memory pressure; onDraw then
	 * recreates it.
	 */
	private WeakReference contentCache;

	private WeakReference maskCache;

	private AttributeSet attrs;

	public RoundImageView(Context context) {
		super(context);
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.attrs = attrs;
		init();
	}

	private void init() {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R.styleable.CustomView);
			radiusX = ta.getDimensionPixelSize(R.styleable.CustomView_roundRadiusX, 0);
			radiusY = ta.getDimensionPixelSize(R.styleable.CustomView_roundRadiusY, 0);
			ta.recycle();
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	public int getRadiusX() {
		return radiusX;
	}

	public int getRadiusY() {
		return radiusY;
	}

	@Override
	public void invalidate() {
		// Clearing both caches makes the next onDraw rebuild the content and mask, so new radii or
		// a new image show up; setRadiusX and setRadiusY rely on this.
		contentCache = null;
		maskCache = null;

		super.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(isInEditMode())
			super.onDraw(canvas);
		else{
			Bitmap content = (contentCache == null ? null
					: (Bitmap) contentCache.get());
			if (content == null || content.isRecycled()) {
				Drawable drawable = getDrawable();
				// Both bitmaps are the view's current size, and the drawable draws itself within
				// its own current bounds.
				content = Bitmap.createBitmap(getWidth(), getHeight(),
						Bitmap.Config.ARGB_8888);

				// With no drawable yet, the content stays transparent.
				if (drawable != null)
					drawable.draw(new Canvas(content));
				contentCache = new WeakReference(content);
			}

			Bitmap mask = (maskCache == null ? null
					: (Bitmap) maskCache.get());
			if (mask == null || mask.isRecycled()) {
				// 构造蒙版！
				mask = Bitmap.createBitmap(getWidth(), getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas maskCanvas = new Canvas(mask);

				maskCanvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
						radiusX, radiusY, paint);

				maskCache = new WeakReference(mask);
			}

			// The offscreen layer confines DST_IN to the content and mask, so whatever the view
			// drew underneath is not cut away.
			int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
					Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

			canvas.drawBitmap(content, 0, 0, paint);
			// With DST_IN, the mask's alpha scales the content already in the layer; its colour is
			// ignored.
			paint.setXfermode(xfermode);
			canvas.drawBitmap(mask, 0, 0, paint);

			// Reset because the same paint draws the content on the next frame, which needs normal
			// blending.
			paint.setXfermode(null);
			canvas.restoreToCount(saveCount);
		}
	}

	public void setRadiusX(int radiusX) {
		this.radiusX = radiusX;
		invalidate();
	}

	public void setRadiusY(int radiusY) {
		this.radiusY = radiusY;
		invalidate();
	}
}
