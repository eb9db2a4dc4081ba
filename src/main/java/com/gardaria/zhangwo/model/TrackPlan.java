/*
 * Text-only holder; trackTime and createTime are strings, empty until set.
 */
package com.gardaria.zhangwo.model;

/**
 * One track plan of a customer.
 */
public final class TrackPlan {
	public String type = "";
	public String createTime = "";
	public String customerName = "";
	public String salesManName = "";
	public String trackTime = "";
}
