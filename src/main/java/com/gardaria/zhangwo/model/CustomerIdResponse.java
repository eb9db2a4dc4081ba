/*
 * When MsgCode is "1", copies customerId out of the "Return" object.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class CustomerIdResponse extends ApiResponse {
	// region fields
	private String customerId = "";
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		if (this.code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			// A missing or non-object Return leaves customerId as "".
			if (subJson != null)
				this.customerId = subJson.optString("customerId");
		}
	}
	
	// endregion
}
