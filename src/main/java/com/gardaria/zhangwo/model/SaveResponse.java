/*
 * Response type for save calls; parseBody deliberately reads nothing.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class SaveResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
