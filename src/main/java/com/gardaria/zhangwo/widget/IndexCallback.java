package com.gardaria.zhangwo.widget;

public interface IndexCallback
{
	/**
	 * Receives the chosen index.
	 */
	public void onIndexSelected(int index);
}
