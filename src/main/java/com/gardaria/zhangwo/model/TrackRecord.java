/*
 * Holder whose strings start empty and whose isToday flag starts false until something sets them.
 */
package com.gardaria.zhangwo.model;

/**
 * One track record of a customer.
 */
public final class TrackRecord {
	public String userName = "";
	public String directorAdvice = "";
	public String focus = "";
	public String nodus = "";
	public boolean isToday;
	public String trackDate = "";
	public String tag = "";
	public String content = "";
}
