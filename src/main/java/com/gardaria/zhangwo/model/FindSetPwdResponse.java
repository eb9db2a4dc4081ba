/*
 * Carries only the shared MsgCode and MsgDesc result; its body is ignored.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class FindSetPwdResponse extends ApiResponse {
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) { }
	
	// endregion
}
