/*
 * Carries only the shared MsgCode and MsgDesc result; the body adds no fields.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class ChangeProjectResponse extends ApiResponse {
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) {
		
	}

	// endregion
}
