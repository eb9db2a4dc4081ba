/*
 * Reads "Return" as an array and turns each element into a ProjectInfo in projects, in array
 * order.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProjectListResponse extends ApiResponse {
	// region fields
	public List projects = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) throws JSONException {
		if (code.equals("1")) {
			JSONArray array = json.optJSONArray("Return");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					json = array.getJSONObject(i);
					// Only id, name, address and area are filled here; the other ProjectInfo
					// fields that ProjectDetailResponse sets are left as they were created.
					ProjectInfo project = new ProjectInfo();
					project.id = json.optString("pid");
					project.name = json.optString("name");
					project.address = json.optString("address");
					project.area = json.optString("area");
					projects.add(project);
				}
			}
		}
	}
	
	// endregion
}
