package com.gardaria.zhangwo.model;

public final class ItemModel {
	// region fields
	public String id;
	public String title;
	public String type;
	public String content;
	public String time;
	public String user;
	public String extra;
	public boolean checked;
	
	// endregion
	
	// region constructors
	public ItemModel() {
		// Only these four start empty; time, user and extra start null.
		this.id = "";
		this.title = "";
		this.type = "";
		this.content = "";
	}
	
	// endregion
}
