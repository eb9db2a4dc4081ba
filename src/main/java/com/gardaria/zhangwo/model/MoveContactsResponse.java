/*
 * With parseBody empty, the inherited fields are the whole parsed result of this reply.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

/**
 * The body is not parsed; inherited ApiResponse fields report the result.
 */
public final class MoveContactsResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
