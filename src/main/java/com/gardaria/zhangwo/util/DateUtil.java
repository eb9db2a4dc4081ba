package com.gardaria.zhangwo.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间日期的帮助类
 */

public final class DateUtil {

	/**
	 * 根据给定的日期时间格式，将时间串转换为日期类型
	 * 
	 * @param str
	 *            需要转换的日期串
	 * @param pattern
	 *            需要转换的日期格式
	 * @return 转换后的日期，放回null则表示转换失败
	 */
	private static Date parseWithPattern(String str,String pattern){
		Date result = null;
		try{
			// DateFormat.getInstance() builds a new formatter on every call, so concurrent callers
			// never share parse state.
			SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getInstance();
			formatter.applyPattern(pattern);
			// A string that does not match the pattern ends up as null here instead of an
			// exception, so callers must check for null.
			result = formatter.parse(str);
		}catch(Exception ex){
			result = null;
		}
		return result;
	}
	
	/**
	 * 如何反回时间差的毫秒数
	 * @param dateStart 起始时间
	 * @param dateEnd 结束时间
	 * @return 相差的毫秒数，如果返回-1，表示转换失败
	 */
	public static Integer millisecondsBetween(String dateStart, String dateEnd) {
		Integer result = -1;
		try {
			Date dtStart = parseWithPattern(dateStart,"yyyy-MM-dd HH:mm:ss.SSS");
			Date dtEnd = parseWithPattern(dateEnd,"yyyy-MM-dd HH:mm:ss.SSS");
			// If either string failed to parse, getTime() throws NullPointerException, which the
			// catch below turns into -1.
			long intDate = dtStart.getTime()-dtEnd.getTime();
			// Math.abs makes argument order irrelevant: swapping start and end gives the same
			// count. A gap past the int range, about 24.8 days, gives Integer.MAX_VALUE.
			result = (int) Math.min(Math.abs(intDate), Integer.MAX_VALUE);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	/**
	 * 如何反回时间差的秒数
	 * @param dateStart 起始时间
	 * @param dateEnd 结束时间
	 * @return 相差的秒数，如果返回-1，表示转换失败
	 */
	public static Integer secondsBetween(String dateStart, String dateEnd) {
		Integer result = -1;
		try {
			Date dtStart = parseWithPattern(dateStart,"yyyy-MM-dd HH:mm:ss");
			Date dtEnd = parseWithPattern(dateEnd,"yyyy-MM-dd HH:mm:ss");
			long intDate = dtStart.getTime()-dtEnd.getTime();
			// Integer division truncates toward zero, e.g. 5999 ms gives 5 s.
			result = (int) Math.abs(intDate/1000);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 把日期对象按指定的格式格式化
	 * @param date 需要格式化的日期对象
	 * @param pattern 指定的日期格式
	 * @return 返回的日期串
	 */
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getInstance();
		formatter.applyPattern(pattern);
		return formatter.format(date);
	}

    public static final String[] WEEKDAY_NAMES = {
          "星期日",
          "星期一",
          "星期二",
          "星期三",
          "星期四",
          "星期五",
          "星期六" };

    public static final String[] WEEKDAY_SHORT_NAMES = {
          "周日",
          "周一",
          "周二",
          "周三",
          "周四",
          "周五",
          "周六" };

	public static String getWeekdayName(Date date, String [] weekdayNames) {
		// A null or empty array falls back to the full names.
		if (weekdayNames == null || weekdayNames.length <= 0) {
			weekdayNames = WEEKDAY_NAMES;
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a custom array needs 7 entries
		// starting with Sunday.
		return weekdayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}
	
	/**
	 * @return 返回当前时间，格式为”yyyy-MM-dd HH:mm:ss“
	 */
	public static String currentDateTime() {
		Date today = new Date();
        return DateUtil.formatDate(today, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * @return 返回当前时间，格式为”yyyy-MM-dd HH:mm:ss.SSS“
	 */
	public static String currentDateTimeMillis() {
		Date today = new Date();
        return DateUtil.formatDate(today, "yyyy-MM-dd HH:mm:ss.SSS");
	}
	
	/**
	 * @return 返回当前日期，格式为”yyyy-MM-dd“
	 */
	public static String currentDate() {
		Date today = new Date();
		return DateUtil.formatDate(today,"yyyy-MM-dd");
	}
	
	/**
	 * 解析字符串为日期
	 * @param dateTimeString 字符串形式的日期
	 * @return 返回日期对象.失败时返回Null
	 */
	public static Date parseDate(String dateTimeString) {
		// Date only, no time part; returns null on a mismatch.
		return parseWithPattern(dateTimeString,"yyyy-MM-dd");
	}

	/**
	 * 给当前日期添加指定天数
	 * @param originDate 需要添加天数的日期
	 * @param daysToAdd 需要添加的天数
	 * @return 返回添加后的新日期
	 */
	public static Date addDays(Date originDate, long daysToAdd) {
		Date result = originDate;
		try {
			// Fixed 24-hour days, not calendar days, e.g. 2 days is 172800 s, which is 172800000
			// ms.
			long secondsToAdd = daysToAdd * 24 * 60 * 60;
			result = new Date(originDate.getTime() + secondsToAdd * 1000);
		}catch(Exception ex){ }
		return result;
	}
}
