package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmsTemplateListResponse extends ApiResponse {
	// region fields
	public List tags = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json)
			throws JSONException {
		if (code.equals("1")) {
			// Return is an array; if it is missing, tags stays empty.
			JSONArray array = json.optJSONArray("Return");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject subJson = array.getJSONObject(i);
					SmsTemplate tag = new SmsTemplate();
					// id and title go through setters, while content is assigned directly.
					tag.setId(subJson.optString("sid"));
					tag.setTitle(subJson.optString("t"));
					tag.content = subJson.optString("c");
					tags.add(tag);
				}
			}
		}
	}
	
	// endregion
}
