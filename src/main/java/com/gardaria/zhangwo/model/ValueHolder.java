/*
 * Simple pair of a package-private label and a public count.
 */
package com.gardaria.zhangwo.model;

public final class ValueHolder {
	String label = "";
	public int count;
}
