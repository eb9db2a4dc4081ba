/*
 * Plain holder whose fields all default to empty strings, so reads see null only if a caller
 * assigns one.
 */
package com.gardaria.zhangwo.model;

/**
 * A contact: a customer from the server, or a phone contact (which has no id).
 */
public final class Contact {
	public String id = "";
	public String name = "";
	public String phone = "";
	public String integrity = "";
	public String headImageUrl = "";
	public String pinyin = "";
	public String sectionLetter = "";
}
