/*
 * Callback fired after a calendar date is selected or deselected.
 */
package com.gardaria.zhangwo.widget;

public interface OnSelectChangedListener
{
	public void onSelectChanged();
}
