/*
 * Carries only the shared MsgCode and MsgDesc result; its parseBody reads nothing.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class AppendTaskPlanResponse extends ApiResponse {
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		
	}
	
	// endregion
}
