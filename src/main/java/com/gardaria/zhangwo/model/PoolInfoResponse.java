/*
 * Reads one pool customer's details from the Return object of a reply into fields that default to
 * empty strings.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class PoolInfoResponse extends ApiResponse {
	private String customerId = "";
	public String name = "";
	public String phone = "";
	public String sex = "";
	public String userName = "";
	private String state = "";
	public String createTime = "";
	public String inTime = "";

	@Override
	protected final void parseBody(final JSONObject json) {
		// Fields stay empty strings unless code is "1" and Return is an object; missing keys also
		// yield empty strings.
		if (this.code.equals("1")) {
			final JSONObject riJSON = json.optJSONObject("Return");

			if (riJSON != null) {
				// optString gives "" for a missing key and the string form of other values, so a
				// numeric cid 12 becomes "12".
				this.customerId = riJSON.optString("cid");
				this.name = riJSON.optString("cname");
				this.phone = riJSON.optString("phone");
				this.sex = riJSON.optString("sex");
				this.userName = riJSON.optString("uname");
				this.state = riJSON.optString("state");
				this.createTime = riJSON.optString("ctime");
				this.inTime = riJSON.optString("itime");
			}
		}
	}
}
