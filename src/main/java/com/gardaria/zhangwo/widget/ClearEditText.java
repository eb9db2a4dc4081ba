/*
 * EditText that shows a clear icon in its right compound-drawable slot whenever it holds text and
 * empties the field when that icon is tapped. initView reads the icon and its size from the
 * CustomView attributes, falls back to a bundled image and sets the icon's bounds. onTextChanged
 * toggles the icon with the text length, and onTouchEvent hit-tests it. The setters re-apply
 * bounds and visibility.
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.gardaria.zhangwo.R;

//---------------输入清除按钮类---------------

public class ClearEditText extends EditText {

	private int clearHeight;
	
	private Drawable clearDrawable;
	
	private int clearWidth;
	
	
	/**
	 * Kept so initView can read the XML attributes after super returns; attrs stays null for the
	 * one-argument constructor, which skips the XML step.
	 */
	private Context context;
	private AttributeSet attrs;
	
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		this.attrs = attrs;
		initView();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		
		super(context, attrs);	
		
		this.context = context;
		this.attrs = attrs;
		initView();
	}

	public ClearEditText(Context context) {
		
		super(context);
		
		this.context = context;
		initView();
	}
	
	
	private void initView() { 
		
		//从XML定义中获取属性
		if (attrs != null) {
			
			TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomView);
			// Sizes that are not set read as 0.
			clearDrawable = typedArray.getDrawable(R.styleable.CustomView_clearDrawable);
			clearWidth = typedArray.getDimensionPixelSize(R.styleable.CustomView_clearWidth, 0);
			clearHeight = typedArray.getDimensionPixelSize(R.styleable.CustomView_clearHeight, 0);           	
			typedArray.recycle();
		}
		
		//如果没有提供清除按钮的图像,则使用默认的图像
		if (clearDrawable == null){ 
			
			// The intrinsic-size fallback runs only for this bundled image; an image given in XML
			// keeps the sizes read above.
			clearDrawable = ContextCompat.getDrawable(context, com.gardaria.zhangwo.R.drawable.ic_clear_edittext_clear);  
			
			//如果没有提供宽度和高度的设置,则根据图像的原始宽度和高度来设置控制的宽度与高度
			if (clearWidth == 0) clearWidth = clearDrawable.getIntrinsicWidth(); //在资源文件里面指定的，Draw原始大小
			    if (clearHeight == 0) clearHeight = clearDrawable.getIntrinsicHeight();            		
		}
		
		// Bounds must be set before setCompoundDrawables, which draws the icon at its bounds
		// rather than at its intrinsic size.
		clearDrawable.setBounds(0, 0, clearWidth, clearHeight); //通过setBounds()来设置drawable的宽和高设置当前这个，该宽度和高度将是在画布上绘制的Drawable的大小。传入的参数是它的左上角和右下角的两个点的x、y坐标值。在当前的View中的坐标值
		
		setClearIconVisible(getText().length() > 0); //初始时只在已有文本时显示清除按钮
	}
	
	
	
	private void setClearIconVisible(boolean visible) {
		
		if (visible) {
			
			// Slots 0, 1 and 3 (left, top, bottom) are passed back unchanged, so only the right
			// slot is swapped.
			setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearDrawable, getCompoundDrawables()[3]);
			
		} else		
			
			setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
		
		
	}
	
	
	
	public Drawable getDrawableClear() {
		
		return clearDrawable;
	}

	
	
	public int getDrawableClearHeight() {
		
		return clearHeight;
	}

	
	
	public int getDrawableClearWidth() {
		
		return clearWidth;
	}
	
	
	@Override
	protected void onTextChanged(CharSequence text, int start,
			              int lengthBefore, int lengthAfter) {
		
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		
		setClearIconVisible(text.length() > 0);
		
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			// A non-null right slot means the icon is showing. The hit band spans the icon and its
			// drawable padding: with width 600, paddingRight 20 and a 48 px icon plus 8 px
			// padding, totalPaddingRight is 76, so a release at x from 524 to 580 clears the text.
			if (getCompoundDrawables()[2] != null) {
				
				//点击位置落在清除按钮区域内时清空文本
				boolean touchable = event.getX() >= (getWidth() - getTotalPaddingRight())
						&& (event.getX() <= ((getWidth() - getPaddingRight())));
				
				if (touchable) {
					this.setText("");
				}						
			}
		}
		
		// The event is passed on to EditText in every case, including after a clear.
		return super.onTouchEvent(event);
	}
	
	public void setDrawableClear(Drawable drawable) {
		
		this.clearDrawable = drawable;
		
		// Only a non-null image gets bounds and is re-applied.
		if (clearDrawable != null) {
			
			clearDrawable.setBounds(0, 0, clearWidth, clearHeight);
			setClearIconVisible(getText().length() > 0);
		}
	}
	
	
	
	public void setDrawableClearHeight(int height) {
		
		this.clearHeight = height;
		
		// Negative sizes are clamped to 0.
		if (clearHeight < 0) {
			
			clearHeight = 0;
		}
		
		if (clearDrawable != null) {
			
			clearDrawable.setBounds(0, 0, clearWidth, clearHeight);
			setClearIconVisible(getText().length() > 0);
		}
	}

	
	
	public void setDrawableClearWidth(int width) {
		
		this.clearWidth = width;
		
		if (clearWidth < 0) {
			
			clearWidth = 0;
		}
		
		if (clearDrawable != null) {
			
			clearDrawable.setBounds(0, 0, clearWidth, clearHeight);
			
			setClearIconVisible(getText().length() > 0);
		}
	}

}
