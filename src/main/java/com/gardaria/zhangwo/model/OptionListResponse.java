/*
 * Here "Return" is an array, not an object: each element's text and value become a StringHolder in
 * options, in array order.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OptionListResponse extends ApiResponse {
	// region fields
	public List options = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) throws JSONException {
		if (code.equals("1")) {
			JSONArray array = json.optJSONArray("Return");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// The json parameter is reused for each element; a non-object element throws
					// JSONException, which parse catches, so earlier options are kept.
					json = array.getJSONObject(i);
					StringHolder holder = new StringHolder();
					holder.setText(json.optString("text"));
					// The option's "value" key is stored through setCode.
					holder.setCode(json.optString("value"));
					options.add(holder);
				}
			}
		}
	}
	
	// endregion
}
