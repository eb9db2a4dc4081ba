package com.gardaria.zhangwo.widget;

/**
 * 项被选中监听器
 */
public interface OnItemPickedListener {

	/**
	 * 项被选中后
	 * 
	 * @param item
	 *            被选中的项
	 * @param key
	 *            被选中的项的key
	 * @param value
	 *            被选中的项的值
	 */
	void onPicked(Object item, String key, String value);
}
