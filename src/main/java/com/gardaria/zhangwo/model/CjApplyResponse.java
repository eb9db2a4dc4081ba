/*
 * The empty parseBody means callers get only inherited status fields from this reply.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

/**
 * The body carries nothing; only fields inherited from ApiResponse matter.
 */
public final class CjApplyResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
