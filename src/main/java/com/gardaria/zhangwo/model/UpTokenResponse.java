/*
 * Response type for upload-token calls; parseBody extracts nothing from the body.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class UpTokenResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
