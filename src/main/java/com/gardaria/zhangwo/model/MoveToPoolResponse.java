/*
 * Carries only the shared MsgCode and MsgDesc result; nothing in the body is read.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class MoveToPoolResponse extends ApiResponse {
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) { }
	
	// endregion
}
