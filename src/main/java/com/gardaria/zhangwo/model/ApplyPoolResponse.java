/*
 * parseBody runs after code is set, so this empty override leaves callers only the status.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

/**
 * Nothing is taken from the body; inherited fields carry the result.
 */
public final class ApplyPoolResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
