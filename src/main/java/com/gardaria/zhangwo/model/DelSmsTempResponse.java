/*
 * Carries only the shared MsgCode and MsgDesc result, with no body fields.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class DelSmsTempResponse extends ApiResponse {
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) { }

	// endregion
}
