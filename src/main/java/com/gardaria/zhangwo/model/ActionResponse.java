/*
 * Response type whose body is ignored: parseBody reads nothing at all.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class ActionResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
