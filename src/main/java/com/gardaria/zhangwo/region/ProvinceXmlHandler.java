/*
 * Collects Province objects during a SAX parse: startElement creates one per Province element and
 * fills id and name from attributes 0 and 1, and endElement adds it to provinces, so the list ends
 * in document order.
 */
package com.gardaria.zhangwo.region;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

//----------------------------省级大类别处理器----------------------------

public final class ProvinceXmlHandler extends DefaultHandler {
	
	private Province currentProvince; 
	
	public List provinces	= new ArrayList<Province>(); //定义列表来存放不断添加的currentProvince对象信息，便于之后添加到ProvinceList中。
	
	public ProvinceXmlHandler() {
	
	}
	
	//标签结束
	public final void endElement(String uri, String localName, String qName) {
		
		if (localName.equals("Province")) {
			
			provinces.add(currentProvince); 
		}
		
	}
	
	@Override
	//标签开始
	public final void startElement(String uri,String localName,String qName,Attributes attriabutes) { //参数1，参数2，参数3...Atts属性
		//注意SAX的遍历机制和标签的结构，这里触发的第一个开始标签就是Provinces,当执行到<Province中Id属性时候设置当前Province中的Id数值 然后执行name属性的数值。当读到</Province>标签时，把这个Province添加到Provinces列表中。注意之后只会执行到标签结束，并没有往上走回到<Provinces的部分。所有一填ID的方式都是可行的。
		
		if (localName.equals("Province")) {
			
			currentProvince = new Province(); //定义Province对象，存放省的简略数据(ID NAME)
		
			
			// Attributes are read by position, so the element must list the id before the name; an
			// index with no attribute gives null.
			currentProvince.id = attriabutes.getValue(0); //ID
			currentProvince.name = attriabutes.getValue(1); //NAME!!
							
			
		}

		
	}
	


}
