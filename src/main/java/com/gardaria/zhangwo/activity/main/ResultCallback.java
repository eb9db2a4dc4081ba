package com.gardaria.zhangwo.activity.main;

/**
 * Callback that hands back the BackHandlerFragment the result relates to.
 */
public interface ResultCallback
{
	void onResult(BackHandlerFragment fragment);
}
