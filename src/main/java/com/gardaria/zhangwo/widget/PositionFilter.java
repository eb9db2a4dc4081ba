package com.gardaria.zhangwo.widget;

/**
 * 位置过滤器：判断指定位置的触发事件是否已被处理
 */
public interface PositionFilter {

	/**
	 * 处理指定位置的触发事件
	 * 
	 * @param position
	 *            指定位置
	 * @return true表示已处理
	 */
	boolean accept(int position);
}
