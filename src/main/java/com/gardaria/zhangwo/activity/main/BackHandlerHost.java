/*
 * Single-method contract through which a BackHandlerFragment registers with its hosting activity.
 */
package com.gardaria.zhangwo.activity.main;

/**
 * An activity that lets a BackHandlerFragment take its back presses first.
 */
public interface BackHandlerHost
{
	void setBackHandler(BackHandlerFragment fragment);
}
