package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsTypeListResponse extends ApiResponse {
	// region fields
	public List types = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) throws JSONException {
		if (code.equals("1")) {
			// Return is an array; when it is missing, types stays empty.
			JSONArray array = json.optJSONArray("Return");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// The parameter is reused per element, since the outer object is no longer
					// needed.
					json = array.getJSONObject(i);
					NewsType model = new NewsType();
					model.typeId = json.optString("type");
					model.typeName = json.optString("name");
					// unreadCount is kept as the raw string and not converted to a number.
					model.unreadCount = json.optString("nonum");
					model.newsTitle = json.optString("news");
					model.timeText = json.optString("newstime");
					types.add(model);
				}
			}
		}
	}
	
	// endregion
}
