/*
 * Fills a single CustomerDetail from the Return object of a response whose inherited code is "1".
 * The profile object exists from construction, and parseBody assigns its fields in place. When the
 * code differs or Return is missing, the fields keep whatever CustomerDetail starts with. Nearly
 * every value is copied as a string through optString, so absent keys become empty strings.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class ProfileResponse extends ApiResponse {
	public CustomerDetail profile = new CustomerDetail();

	@Override
	protected final void parseBody(final JSONObject json) {
		if (this.code.equals("1")) {
			final JSONObject infoJSON = json.optJSONObject("Return");

			if (infoJSON != null) {
				// Keys ending in _n, such as age_n, family_n and sex_n, fill the matching Label or
				// Name field beside the plain value.
				this.profile.hdDq = infoJSON.optString("hd_dq");
				this.profile.age = infoJSON.optString("age");
				this.profile.ageLabel = infoJSON.optString("age_n");
				this.profile.birthday = infoJSON.optString("birthday");
				this.profile.province = infoJSON.optString("province");
				this.profile.city = infoJSON.optString("city");
				this.profile.district = infoJSON.optString("district");
				this.profile.workPost = infoJSON.optString("zygw");
				this.profile.remark = infoJSON.optString("bz");
				this.profile.family = infoJSON.optString("family");
				this.profile.familyLabel = infoJSON.optString("family_n");
				this.profile.getway = infoJSON.optString("getway");
				this.profile.getwayName = infoJSON.optString("getway_n");
				this.profile.gradeType = infoJSON.optString("grade_type");
				this.profile.gradeTypeName = infoJSON.optString("grade_type_n");
				this.profile.djType = infoJSON.optString("dj_type");
				this.profile.djTypeName = infoJSON.optString("dj_type_n");
				this.profile.houseType = infoJSON.optString("house_type");
				this.profile.houseTypeLabel = infoJSON.optString("house_type_n");
				// cid fills customerId, cname fills name and cjyx fills intention. Earlier, zygw
				// went to workPost and bz to remark.
				this.profile.customerId = infoJSON.optString("cid");
				this.profile.intention = infoJSON.optString("cjyx");
				this.profile.name = infoJSON.optString("cname");
				this.profile.occupation = infoJSON.optString("occupation");
				this.profile.occupationLabel = infoJSON
						.optString("occupation");
				this.profile.phone = infoJSON.optString("phone");
				this.profile.zyaim = infoJSON.optString("zyaim");
				this.profile.zyaimText = infoJSON.optString("zyaim");
				this.profile.zyNum = infoJSON.optString("zy_num");
				this.profile.zyNumName = infoJSON.optString("zy_num_n");
				this.profile.sex = infoJSON.optString("sex");
				this.profile.sexLabel = infoJSON.optString("sex_n");
				this.profile.traffic = infoJSON.optString("traffic");
				this.profile.trafficLabel = infoJSON
						.optString("traffic");
				// progress is the only int here. It is read from wcd with optInt, so a missing or
				// non-numeric value gives 0.
				this.profile.progress = infoJSON.optInt("wcd");
				this.profile.pstate = infoJSON.optString("pstate");
				this.profile.dangerType = infoJSON.optString("danger_type");
			}
		}
	}
}
