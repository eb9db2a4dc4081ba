/*
 * Response type for submit calls; the body carries nothing parsed.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class SubmitResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
