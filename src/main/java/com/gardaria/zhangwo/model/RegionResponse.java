/*
 * Reads province and city from the Return object when the inherited code is "1". Both stay empty
 * if Return is absent.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class RegionResponse extends ApiResponse {
	public String province = "";
	public String city = "";

	@Override
	protected final void parseBody(final JSONObject json) {
		if (this.code.equals("1")) {
			final JSONObject riJSON = json.optJSONObject("Return");

			if (riJSON != null) {
				this.province = riJSON.optString("province");
				this.city = riJSON.optString("city");
			}
		}
	}
}
