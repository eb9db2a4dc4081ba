/*
 * Fills the single preallocated NewsItem from the "Return" object when MsgCode is "1".
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class NewsDetailResponse extends ApiResponse {
	// region fields
	public NewsItem news = new NewsItem();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			// If Return is absent, news stays a fresh NewsItem, never null.
			if (subJson != null) {
				news.id = subJson.optString("n_id");
				news.tag = subJson.optString("n_tag");
				news.title = subJson.optString("n_t");
				news.content = subJson.optString("n_c");
				news.time = subJson.optString("n_time");
				news.publisher = subJson.optString("n_user");
				// The read count is kept as the string sent.
				news.readCount = subJson.optString("readuser");
			}
		}
	}
	
	// endregion
}
