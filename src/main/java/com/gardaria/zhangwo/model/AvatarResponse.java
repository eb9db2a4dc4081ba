/*
 * Reads the avatar URL from the Return object's headimg key, but only when the inherited code is
 * "1". Otherwise avatarUrl stays empty.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class AvatarResponse extends ApiResponse {
	public String avatarUrl = "";

	@Override
	protected final void parseBody(final JSONObject json) {
		if (this.code.equals("1")) {
			final JSONObject riJSON = json.optJSONObject("Return");

			if (riJSON != null) {
				this.avatarUrl = riJSON.optString("headimg");
			}
		}
	}
}
