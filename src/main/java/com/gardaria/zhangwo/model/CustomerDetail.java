/*
 * Plain data holder for one customer; every string field starts empty rather than null, and
 * progress starts at 0. Paired fields such as sex and sexLabel, or getway and getwayName, keep a
 * raw value next to its text.
 */
package com.gardaria.zhangwo.model;

/**
 * A customer's profile as /customer/info returns it; codes and their display labels are separate
 * fields.
 */
public final class CustomerDetail {
	public String customerId = "";
	public String name = "";
	public String phone = "";
	public String sex = "";
	public String sexLabel = "";
	public String birthday = "";
	public String pstate = "";
	public String workPost = "";
	public String gradeType = "";
	public String gradeTypeName = "";
	public String djType = "";
	public String djTypeName = "";
	public String intention = "";
	public String getway = "";
	public String getwayName = "";
	public String houseType = "";
	public String houseTypeLabel = "";
	public String age = "";
	public String ageLabel = "";
	public String province = "";
	public String city = "";
	public String district = "";
	public String zyNum = "";
	public String zyNumName = "";
	public String family = "";
	public String familyLabel = "";
	public String traffic = "";
	public String trafficLabel = "";
	public String zyaim = "";
	public String zyaimText = "";
	public String occupation = "";
	public String occupationLabel = "";
	public String hdDq = "";
	public String remark = "";
	/**
	 * The only numeric field, left at 0 until something assigns it.
	 */
	public int progress;
	public String dangerType = "";
}
