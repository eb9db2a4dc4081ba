/*
 * Star rating view that draws starCount stars in one row, with the first rating of them full.
 * initBitmaps renders the full and empty drawables once into bitmaps at the configured star size,
 * and onDraw copies those bitmaps into place. onTouchEvent maps the touch x to a rating, and
 * invalidateChangedStars redraws only the span between the old and new rating and notifies the
 * IndexCallback.
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardaria.zhangwo.R;

public class CustomRatingBar extends View {

	/**
	 * 单个星星的填充状态。
	 */
	private Drawable fullStarDrawable;
	
	/**
	 * 单个星星的空的状态。
	 */
	private Drawable emptyStarDrawable;
	
	
	private Bitmap fullStarBitmap;
	private Bitmap emptyStarBitmap;

	
	
	/**
	 * 星星总数量。
	 */
	private int starCount = 5;
	
	/**
	 * 单个星星的宽度。
	 */
	private int starWidth = 72;
	
	/**
	 * 单个星星的高度。
	 */
	private int starHeight = 72;
	
	/**
	 * 相邻星星之间的间隔大小。
	 */
	private int starSpacing = 16;
	
	/**
	 * 所有星星的总宽度大小。
	 */
	private int totalWidth;
	
	/**
	 * 当前的星星填充数。
	 */
	private int rating = 0;
	
	/**
	 * 之前的星星填充数。
	 */
	private int previousRating = 0;
	
	
	/**
	 * 当前触摸的X坐标。
	 */
	private float touchX = 0;
	
	/**
	 * Kept so initBitmaps can read the XML attributes; attrs is null for the one-argument
	 * constructor, which keeps the field defaults.
	 */
	private Context context;
	private AttributeSet attrs;
	
	/**
	 * 评分数值变化时触发的事件。
	 */
	private IndexCallback ratingChangeListener;
	
	/**
	 * 构造函数，根据布局XML文件来定义控件。
	 * @param context
	 * @param attrs
	 */
	public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.attrs = attrs;
		initBitmaps();
	}
	
	
	/**
	 * 构造函数，根据布局XML文件来定义控件。
	 * @param context
	 * @param attrs
	 */
	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		initBitmaps();
	}
	
	/**
	 * 构造函数，创建控件的新实例。
	 * @param context
	 */
	public CustomRatingBar(Context context) {
		super(context);
		this.context = context;
		initBitmaps();
	}

	/**
	 * 初始化位图对象。
	 */
	private void initBitmaps() {
		//从XML中获取配置属性
		if (attrs != null) {
			TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomView);
			// The defaults are 72, 72 and 16
			// pixels, 5 stars and rating 0.
			fullStarDrawable = typedArray.getDrawable(R.styleable.CustomView_ratingFullStar);
			emptyStarDrawable = typedArray.getDrawable(R.styleable.CustomView_ratingEmptyStar);
			starWidth = typedArray.getDimensionPixelSize(R.styleable.CustomView_ratingStarWidth, 72);
			starHeight = typedArray.getDimensionPixelSize(R.styleable.CustomView_ratingStarHeight, 72);
			starSpacing = typedArray.getDimensionPixelSize(R.styleable.CustomView_ratingStarSpacing, 16);
			starCount = typedArray.getInt(R.styleable.CustomView_ratingStarCount, 5);
			rating = typedArray.getInt(R.styleable.CustomView_ratingValue, 0);
			typedArray.recycle();				
		}		

		//修正对象的总宽度
		totalWidth = starCount * starWidth + (starCount - 1) * starSpacing; 
		
		//设置默认的Drawable资源
		if (fullStarDrawable == null) { //满星
			fullStarDrawable = ContextCompat.getDrawable(context, R.drawable.custom_ratingbar_star_full);
		}
		
		// Bounds must be set before drawing into the bitmaps, since a Drawable draws inside its
		// bounds.
		fullStarDrawable.setBounds(0, 0, starWidth, starHeight);
		
		if (emptyStarDrawable == null) { //空星
			emptyStarDrawable = ContextCompat.getDrawable(context, R.drawable.custom_ratingbar_star_empty);
		}
		
		emptyStarDrawable.setBounds(0, 0, starWidth, starHeight);

		//创建满星位图及其绘图表面
		fullStarBitmap = Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888); //创建一个宽高starWidth*starHeight的Bitmap 
		// The stars are rendered only here, so later drawing uses these bitmaps rather than the
		// drawables.
		Canvas fullStarCanvas = new Canvas(fullStarBitmap);  //创建画布
		fullStarDrawable.draw(fullStarCanvas); //把满星放到画布
		
		//创建空星位图及其绘图表面
		emptyStarBitmap = Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888);
		Canvas emptyStarCanvas = new Canvas(emptyStarBitmap);
		emptyStarDrawable.draw(emptyStarCanvas);
		
	}
	
	/**
	 * 通知监听器当前的星星发生了变化，并重绘发生变化的部分。
	 */
	private void invalidateChangedStars() {
		
		// Nothing is redrawn and the listener is not called unless the rating actually changed.
		int factor = rating - previousRating;
		if (factor != 0) {
			
			//设置需要响应的矩形宽度
			Rect rect = new Rect(); //矩形左上角右下角(x1,y1)(x2,y2)就靠left top right bottom4个值来确定流程
			rect.top = 0;
			rect.bottom = starHeight;
			
			if (factor > 0) {
				
				//向前变化
				
			    rect.left = previousRating * (starWidth + starSpacing);  //之前状态的矩形左上角点，
				
			    // Each star takes starWidth + starSpacing: going from 1 to 3 with the defaults
			    // covers x 88 to 264; when the rating reaches the last star the trailing spacing
			    // is dropped, so 5 ends at 424.
			    if(rating == starCount){
			     
			      rect.right = rating * (starWidth + starSpacing) - starSpacing;
			    }else{
				
			      rect.right = rating * (starWidth + starSpacing);  //之前状态的矩形右下角点，就画到此，也就是画了多长
			     }
			
			} else {
				
				//向后变化
				rect.left = rating - (starWidth + starSpacing);  //之前状态的矩形左上角点，
				
				// Clamped so the rectangle never starts left of the view.
				if(rect.left  < 0){
					
					rect.left = 0; 
				}
				
				
				// The right edge mirrors the forward case, using previousRating.
				if(previousRating == starCount){
					
					rect.right = previousRating * (starWidth + starSpacing) - starSpacing;
				}
				else{
					
					rect.right = previousRating * (starWidth + starSpacing);  //之前状态的矩形右下角点，就画到此，也就是画了多长
				}
				
			}	
			
			
			invalidate(rect); //不是重画，它主要更新将要显示的页面。
			
			if (ratingChangeListener != null) {
				
				ratingChangeListener.onIndexSelected(rating);
			}
		}
	}

	/**
	 * 获取当前的评分。
	 * @return
	 */
	public int getRating() {
		return rating;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		for (int i = 0; i < starCount; i++) {
			if (i < rating) { //绘制实心星
				// Star i is drawn at x = (starWidth + starSpacing) × i, so with the defaults the
				// third star starts at 176.
				canvas.drawBitmap(fullStarBitmap, (starWidth + starSpacing) * i, 0, null);
			} else { //绘制空心星
				
				canvas.drawBitmap(emptyStarBitmap, (starWidth + starSpacing) * i, 0, null);
			}
		}
		
	
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure spec is ignored: the view always reports totalWidth × starHeight, which with
		// the defaults is 5 × 72 + 4 × 16 = 424 by 72 pixels.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		//根据总星数设置实际的宽高
		setMeasuredDimension(totalWidth, starHeight);
		
	}
	
	/**
	 * 实现触屏的事件监听和处理。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		// The parent is told not to intercept, so a drag across the stars is not taken over as a
		// scroll.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			//阻止父布局获取触屏事件
			getParent().requestDisallowInterceptTouchEvent(true);
			
			touchX = event.getX();
			previousRating = rating;
			if (touchX <= 0) {
				rating = 0;
			} else {
				// The gap after a star counts toward that star: with 88 px per star, x 100 gives
				// 100 / 88 + 1 = 2, x 80 gives 1, and x 500 gives 6, capped to 5.
				rating = Math.min((int)touchX / (starWidth + starSpacing) + 1, starCount);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Up and cancel reuse the touchX from the last down or move, then hand interception
			// back to the parent.
			previousRating = rating;
			if (touchX <= 0) {
				rating = 0;
			} else {
				rating = Math.min((int)touchX / (starWidth + starSpacing) + 1, starCount);
			}
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		invalidateChangedStars();
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}
	
	/**
	 * 注册评分变化后的处理事件。
	 * @param listener
	 */
	public void setOnRatingChangeListener(IndexCallback listener) {
		ratingChangeListener = listener;
	}
	
	/**
	 * 设置此控件的星星评分值。
	 * @param rating
	 */
	public void setRating(int rating) {
		// Only a new value redraws and notifies the listener, so programmatic changes fire it too.
		if (this.rating != rating) {
			previousRating = this.rating;
			this.rating = rating;
			
			invalidateChangedStars();
		}
	}

}
