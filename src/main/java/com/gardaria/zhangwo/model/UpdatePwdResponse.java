/*
 * Carries only the shared MsgCode and MsgDesc result; nothing more is parsed.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class UpdatePwdResponse extends ApiResponse {
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) { }

	// endregion
}
