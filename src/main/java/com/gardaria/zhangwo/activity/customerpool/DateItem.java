package com.gardaria.zhangwo.activity.customerpool;

/**
 * 日期条目包装类
 * 
 */
final class DateItem {

	final HomePageFragment page;
	String fullDate; // 星期显示文本
	String dayText; // 日期中 “日”
	String dateKey; // 日期中的 “年，月，日”
	boolean hasTask; // 是否有任务
	boolean selected; // 是否被选中
	boolean isToday; // 是否今天

	/**
	 * Strings start empty and flags false, so an item never holds null text before it is filled.
	 */
	DateItem(HomePageFragment page) {
		super();
		this.page = page;
		fullDate = "";
		dayText = "";
		dateKey = "";
		isToday = false;
		hasTask = false;
		selected = false;
	}
}
