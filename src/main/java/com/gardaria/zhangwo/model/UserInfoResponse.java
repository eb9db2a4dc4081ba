/*
 * Copies a user's profile fields from the "Return" object when MsgCode is "1". Every string field
 * defaults to "" and grade defaults to -1.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class UserInfoResponse extends ApiResponse {
	// region fields
	public String userId = "";
	public String userName = "";
	public String loginName = "";
	public String sex = "";
	/**
	 * -1 marks a grade that was never received, which keeps it apart from a real grade of 0.
	 */
	public int grade = -1;
	public String mobile = "";
	public String projectId = "";
	public String departmentName = "";
	public String groupName = "";
	public String headImage = "";
	public String email = "";
	public String password = "";
	public String registerTime = "";
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			if (subJson != null) {
				userId = subJson.optString("userid");
				userName = subJson.optString("username");
				loginName = subJson.optString("loginname");
				sex = subJson.optString("sex");
				// The fallback keeps -1 when "grade" is absent or not numeric, e.g. "abc" gives
				// -1, whereas the plain optInt used elsewhere would give 0.
				grade = subJson.optInt("grade", -1);
				mobile = subJson.optString("mobile");
				projectId = subJson.optString("project_id");
				departmentName = subJson.optString("dname");
				groupName = subJson.optString("gname");
				headImage = subJson.optString("headimg");
				email = subJson.optString("email");
				password = subJson.optString("userpwd");
				registerTime = subJson.optString("regtime");
			}
		}
	}
	
	// endregion
}
