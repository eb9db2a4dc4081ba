/*
 * Holds one parsed Province element's id and name; ProvinceXmlHandler fills both.
 */
package com.gardaria.zhangwo.region;

import java.util.ArrayList;
import java.util.List;

//------------------一个省类-------------------定义省的ID和省名称NAME。

public final class Province {

	public String id = "";
	public String name = "";
	private List cities = new ArrayList(); //cities列表
	
	
}
