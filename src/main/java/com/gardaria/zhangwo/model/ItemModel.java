package com.gardaria.zhangwo.model;

/**
 * One track record of a customer.
 */
public final class ItemModel {
	public String imageUrl = "";
	public String itemCode = "";
	public String name = "";
	public String itemValue = "";
	public boolean selected;
	public String label = "";
	public String text = "";
	public String subText = "";
}
