/*
 * Builds a ProjectInfo from the "Return" object when MsgCode is "1".
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class ProjectDetailResponse extends ApiResponse {
	// region fields
	public ProjectInfo project;
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		if (code.equals("1")) {
			// project is created whenever the code is "1", even without Return, and stays null for
			// any other code, so callers must check it before use.
			project = new ProjectInfo();
			JSONObject subJson = json.optJSONObject("Return");
			if (subJson != null) {
				project.id = subJson.optString("pid");
				project.name = subJson.optString("name");
				project.address = subJson.optString("address");
				project.area = subJson.optString("area");
				project.proportion = subJson.optString("proportion");
				project.description = subJson.optString("desc");
				project.openTime = subJson.optString("stime");
				// The manager name comes from the "jl" key.
				project.manager = subJson.optString("jl");
			}
		}
	}
	// endregion
}
