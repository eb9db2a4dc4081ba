/*
 * SAX handler that turns each City element into a City: startElement builds it from the element's
 * first three attributes by position, and endElement appends it to the public cities list, so the
 * list ends up in document order.
 */
package com.gardaria.zhangwo.region;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class CityXmlHandler extends DefaultHandler {

	private City currentCity;
	
	public List cities = new ArrayList();//空的:用来存放解析获取的城市列表数据。
	
	//标签结束
	public final void endElement(String uri, String localName, String qName) {
	
		if (localName.equals("City")) {
			
			cities.add(currentCity);	//如果当前标签是"City",则把它加到cities列表。
			
		}
		
		
	}
	

	//标签开始
	public final void startElement(String uri,String localName,String qName,Attributes atts) {
		
		if (localName.equals("City")) {
			
			currentCity = new City(); //如果当前是"City",把它实例化
			
			currentCity.id = atts.getValue(0); //获取"ID",对应索引0.
			
			currentCity.name = atts.getValue(1);	
			currentCity.code = atts.getValue(2);	

		
		}
		
		
	}

}
