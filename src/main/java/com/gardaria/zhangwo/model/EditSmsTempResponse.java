/*
 * Carries only the shared MsgCode and MsgDesc result; no body fields are parsed.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class EditSmsTempResponse extends ApiResponse {
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) { }

	// endregion
}
