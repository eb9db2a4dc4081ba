/*
 * Holds one notice item, with read as a plain flag that starts false.
 */
package com.gardaria.zhangwo.model;

public final class NewsItem {
	// region fields
	public String id;
	public String title;
	public String tag;
	public String content;
	public String time;
	public String publisher;
	/**
	 * readCount is kept as text, not a number.
	 */
	public String readCount;
	public boolean read;
	
	// endregion
	
	// region constructors
	public NewsItem() {
		// Only these four start empty; time, publisher and readCount start null.
		this.id = "";
		this.title = "";
		this.tag = "";
		this.content = "";
	}
	
	// endregion
}
