/*
 * Parses a page of RecordItem entries plus three counters from the Return object when the
 * inherited code is "1". snum1, snum2 and snum3 fill shareCount, applyCount and claimCount. pno,
 * pcount and total hold paging. All of these use optInt, so absent values become 0.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecordPageResponse extends ApiResponse {
	public List<RecordItem> items = new ArrayList();
	public int shareCount;
	public int applyCount;
	public int claimCount;
	public int pageNo;
	public int pageCount;
	private int total;

	@Override
	protected final void parseBody(final JSONObject json) throws JSONException {
		if (this.code.equals("1")) {
			final JSONObject riJSON = json.optJSONObject("Return");

			if (riJSON != null) {
				this.shareCount = riJSON.optInt("snum1");
				this.applyCount = riJSON.optInt("snum2");
				this.claimCount = riJSON.optInt("snum3");
				this.pageNo = riJSON.optInt("pno");
				this.pageCount = riJSON.optInt("pcount");
				this.total = riJSON.optInt("total");
				final JSONArray itemsJSON = riJSON.optJSONArray("list");

				if (itemsJSON != null) {
					for (int i = 0; i < itemsJSON.length(); i++) {
						final JSONObject itemJSON = itemsJSON.getJSONObject(i);
						// Only some fields are set here. focus, nodus, taskState, lastContactTime
						// and the deal fields keep their defaults, and dealMoney keeps null.
						final RecordItem item = new RecordItem();
						item.customerId = itemJSON.optString("cid");
						item.name = itemJSON.optString("cname");
						item.phone = itemJSON.optString("phone");
						item.createTime = itemJSON.optString("ctime");
						item.headImage = itemJSON.optString("headimg");
						item.tagText = itemJSON.optString("tag");
						// isbirth must be the string "1" to give true. A missing key yields an
						// empty string and so false.
						if (itemJSON.optString("isbirth").equals("1")) {
							item.isBirthday = true;
						} else {
							item.isBirthday = false;
						}
						// type goes to kind, sqtime to applyTime, rltime to claimTime and dname to
						// deptName.
						item.kind = itemJSON.optString("type");
						item.shareTime = itemJSON.optString("stime");
						item.applyTime = itemJSON.optString("sqtime");
						item.claimTime = itemJSON.optString("rltime");
						item.deptName = itemJSON.optString("dname");
						item.inUserName = itemJSON.optString("in_uname");
						this.items.add(item);
					}
				}
			}
		}
	}
}
