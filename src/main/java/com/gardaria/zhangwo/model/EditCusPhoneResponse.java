/*
 * Callers can judge this reply only by inherited status fields, since parseBody is empty.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

/**
 * The body is not read; inherited fields alone describe the outcome.
 */
public final class EditCusPhoneResponse extends ApiResponse {
	@Override
	protected final void parseBody(final JSONObject json) {
	}
}
