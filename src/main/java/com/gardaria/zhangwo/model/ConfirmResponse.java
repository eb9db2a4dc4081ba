/*
 * Carries only the shared MsgCode and MsgDesc result; nothing else is read.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class ConfirmResponse extends ApiResponse {
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) { }

	// endregion
}
