/*
 * Success or failure is read from the inherited code; parseBody adds no fields.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

/**
 * The body adds nothing here; inherited ApiResponse fields carry the result.
 */
public final class CheckUserPhoneResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
