/*
 * When MsgCode is "1", copies the "state" string from the "Return" object.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class StateResponse extends ApiResponse {
	// region fields
	public String state = "";
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			// A missing Return leaves state as "".
			if (subJson != null)
				state = subJson.optString("state");
		}
	}
	
	// endregion
}
