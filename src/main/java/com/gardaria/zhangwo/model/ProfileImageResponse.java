/*
 * When MsgCode is "1", copies the "headimg" string from "Return" into headImage.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class ProfileImageResponse extends ApiResponse {
	// region fields
	public String headImage = "";
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			// If Return is missing, headImage remains "".
			if (subJson != null)
				this.headImage = subJson.optString("headimg");
		}
	}
	
	// endregion
}
