/*
 * When MsgCode is "1", copies province and city from the "Return" object.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class LocationResponse extends ApiResponse {
	// region fields
	public String province = "";
	public String city = "";
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		if (this.code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			// A missing Return leaves both fields "", and a missing key inside it also gives "".
			if (subJson != null) {
				province = subJson.optString("province");
				city = subJson.optString("city");
			}
		}
	}
	
	// endregion
}
