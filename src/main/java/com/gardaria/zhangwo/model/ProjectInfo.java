/*
 * Plain holder of text fields, each defaulting to an empty string; area and proportion are strings
 * too.
 */
package com.gardaria.zhangwo.model;

/**
 * A project (property development) the user belongs to.
 */
public final class ProjectInfo {
	public String id = "";
	public String name = "";
	public String address = "";
	public String area = "";
	public String proportion = "";
	public String description = "";
	public String openTime = "";
	public String manager = "";
}
