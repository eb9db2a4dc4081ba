/*
 * Turns the Return array of a template-list reply into SmsTemplate objects, kept in array order,
 * when code is "1".
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmsTemplateListResponse extends ApiResponse {
	// region fields
	public List templates = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json)
			throws JSONException {
		if (code.equals("1")) {
			// Return is an array; if it is missing, templates stays empty.
			JSONArray array = json.optJSONArray("Return");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// getJSONObject throws JSONException if an element is not an object, ending
					// parseBody with the earlier templates already added.
					JSONObject subJson = array.getJSONObject(i);
					SmsTemplate template = new SmsTemplate();
					// id and title go through setters, while content is assigned directly.
					template.setId(subJson.optString("sid"));
					template.setTitle(subJson.optString("t"));
					// optString yields empty strings for missing sid, t or c keys.
					template.content = subJson.optString("c");
					templates.add(template);
				}
			}
		}
	}
	
	// endregion
}
