package com.gardaria.zhangwo.widget;

public interface OnLetterTouchListener {

	/** letter is the touched label, or null when the touch is off the labels. */
	void onLetterTouched(String letter);
}
