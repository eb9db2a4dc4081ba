/*
 * Carries only the shared MsgCode and MsgDesc result, with no body.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class SmsSetResponse extends ApiResponse {
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) { }
	
	// endregion
}
