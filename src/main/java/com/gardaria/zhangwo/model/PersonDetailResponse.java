/*
 * Copies one person's details from the Return object into string fields when the inherited code is
 * "1". Every field starts empty and stays empty when Return is missing. A key that is absent also
 * yields an empty string through optString.
 */
package com.gardaria.zhangwo.model;

import org.json.JSONObject;

public final class PersonDetailResponse extends ApiResponse {
	private String customerId = "";
	public String name = "";
	public String phone = "";
	public String sex = "";
	public String oldName = "";
	public String state = "";
	public String createTime = "";
	public String applyTime = "";
	public String approvalTime = "";
	public String approverName = "";
	public String dueTime = "";
	private String returnTime = "";
	private String reserved = "";


	@Override
	protected final void parseBody(final JSONObject json) {
		if (this.code.equals("1")) {
			final JSONObject riJSON = json.optJSONObject("Return");

			if (riJSON != null) {
				this.customerId = riJSON.optString("cid");
				this.name = riJSON.optString("cname");
				this.phone = riJSON.optString("phone");
				this.sex = riJSON.optString("sex");
				this.oldName = riJSON.optString("oldname");
				this.state = riJSON.optString("state");
				// ctime fills createTime and atime fills applyTime. stime and sname fill
				// approvalTime and approverName. dqtime goes to dueTime and rtime to returnTime.
				this.createTime = riJSON.optString("ctime");
				this.applyTime = riJSON.optString("atime");
				this.approvalTime = riJSON.optString("stime");
				this.approverName = riJSON.optString("sname");
				this.returnTime = riJSON.optString("rtime");
				this.dueTime = riJSON.optString("dqtime");
			}
		}
	}
}
