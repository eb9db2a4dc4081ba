/*
 * When MsgCode is "1", reads a count and an id and type from "Return".
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class NotifyCountResponse extends ApiResponse {
	// region fields
	public int count;
	private String notifyId = "";
	public String notifyType = "";
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			if (subJson != null) {
				// A missing or non-numeric "num" gives 0.
				count = subJson.optInt("num");
				notifyId = subJson.optString("n_id");
				notifyType = subJson.optString("n_t");
			}
		}
	}
	
	// endregion
}
