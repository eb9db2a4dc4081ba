/*
 * Response type for logout calls; nothing is read from the body.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class LogoutResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
