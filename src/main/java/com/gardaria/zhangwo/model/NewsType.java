/*
 * Every field is text, including unreadCount, and starts as an empty string.
 */
package com.gardaria.zhangwo.model;

/**
 * A notice type in the notice center.
 */
public final class NewsType {
	public String typeId = "";
	public String typeName = "";
	public String unreadCount = "";
	public String newsTitle = "";
	public String timeText = "";
}
