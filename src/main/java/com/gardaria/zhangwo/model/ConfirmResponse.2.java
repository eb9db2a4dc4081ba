package com.gardaria.zhangwo.model;

import org.json.JSONObject;

/**
 * No body parsing is done; only the inherited response fields matter.
 */
public final class ConfirmResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
