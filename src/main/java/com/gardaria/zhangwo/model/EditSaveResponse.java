/*
 * Carries only the shared MsgCode and MsgDesc result; the body is not read.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class EditSaveResponse extends ApiResponse{
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) { }
	
	// endregion
}
