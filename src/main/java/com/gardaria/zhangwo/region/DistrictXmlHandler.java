/*
 * Collects District objects during a SAX parse: startElement builds one from attributes 0, 1 and 2
 * (id, name, code), and endElement appends it to districts, giving one entry per District element
 * in document order.
 */
package com.gardaria.zhangwo.region;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class DistrictXmlHandler extends DefaultHandler {
	private District currentDistrict;
	public List districts = new ArrayList();
	//标签结束
	public final void endElement(String uri, String localName, String qName) {
		
		if (localName.equals("District")) {
			
			districts.add(currentDistrict);
			
		}
		
	}
	
	//标签开始
	public final void startElement(String uri,String localName,String qName,Attributes atts) {
		
		if (localName.equals("District")) {
			
			currentDistrict = new District(); //如果当前是"District",把它实体化
			
			currentDistrict.id = atts.getValue(0);
			currentDistrict.name = atts.getValue(1);
			currentDistrict.code = atts.getValue(2);
			
		}
		
	}
}
