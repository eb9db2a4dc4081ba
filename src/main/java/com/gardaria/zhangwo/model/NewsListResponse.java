/*
 * Reads one page of news. When MsgCode is "1", the page number, page count and total come from
 * "Return", and each "list" entry becomes a NewsItem appended to news.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsListResponse extends ApiResponse {
	// region fields
	public int pageNo;
	public int pageCount;
	private int total;
	public List news = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) throws JSONException {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			if (subJson != null) {
				// Page values read 0 when missing.
				pageNo = subJson.optInt("pno");
				pageCount = subJson.optInt("pcount");
				total = subJson.optInt("total");
				JSONArray array = subJson.optJSONArray("list");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// Each element replaces subJson; a non-object element throws
						// JSONException, which parse catches, so the items before it are kept.
						subJson = array.getJSONObject(i);
						NewsItem model = new NewsItem();
						model.id = subJson.optString("n_id");
						model.tag = subJson.optString("n_tag");
						model.title = subJson.optString("n_t");
						model.content = subJson.optString("n_c");
						model.time = subJson.optString("n_time");
						model.publisher = subJson.optString("n_user");
						// Only "2" marks an item as read; "1", "" or a missing key all give false.
						if (subJson.optString("n_read").equals("2"))
							model.read = true;
						else
							model.read = false;
						news.add(model);
					}
				}
			}
		}
	}
	
	// endregion
}
