package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class StringResponse extends ApiResponse {
	// region fields
	public String uid = "";
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		// Return is read as a plain string, and only when code is "1".
		if (code.equals("1"))
			uid = json.optString("Return");
	}
	
	// endregion
}
