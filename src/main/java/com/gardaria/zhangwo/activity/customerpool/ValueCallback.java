package com.gardaria.zhangwo.activity.customerpool;

/**
 * Callback receiving a selected index.
 */
interface ValueCallback {
	/**
	 * The index is passed through unchanged. This interface enforces no range on it.
	 */
	void onIndexChanged(int index);
}
