/*
 * Holds one parsed City element's id, name and code, which CityXmlHandler fills from attributes.
 */
package com.gardaria.zhangwo.region;

import java.util.ArrayList;
import java.util.List;

//XML文件中是按照<City>节点的组织,所以这里City类映射<City>节点。
//这里通过City对象，存储当前<City>节点的信息。

public final class City {
	
	public String id = "";
	public String name = "";
	public String code = "";
	private List districts = new ArrayList();//空的
	
	
}
