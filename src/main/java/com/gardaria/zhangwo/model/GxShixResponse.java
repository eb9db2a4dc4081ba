/*
 * When MsgCode is "1", copies the "gx_shix" string out of the "Return" object.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class GxShixResponse extends ApiResponse {
	// region fields
	public String gxShix = "";
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			// Without a Return object, gxShix stays "".
			if (subJson != null)
				gxShix = subJson.optString("gx_shix");
		}
	}
	
	// endregion
}
