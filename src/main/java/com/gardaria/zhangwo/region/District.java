/*
 * Holds one parsed District element's id, name and code.
 */
package com.gardaria.zhangwo.region;

public final class District {

	String id = "";
	public String name = "";
	public String code = "";
	
}
