/*
 * Reads a paged customer statistics reply. When MsgCode is "1", totals and page numbers come from
 * "Return", and each "list" entry becomes a RecordItem carrying deal figures, appended to
 * customers.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerStatsResponse extends ApiResponse {
	// region fields
	public int acreage;
	public String money;
	public int days;
	public int pageNo;
	public int pageCount;
	private int total;
	public List customers = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json)
			throws JSONException {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			if (subJson != null) {
				// acreages and ts are read as ints, which are 0 when absent, while moneys stays
				// the string as sent, e.g. "12.50".
				acreage = subJson.optInt("acreages");
				money = subJson.optString("moneys");
				days = subJson.optInt("ts");
				pageNo = subJson.optInt("pno");
				pageCount = subJson.optInt("pcount");
				total = subJson.optInt("total");
				JSONArray array = subJson.optJSONArray("list");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// subJson is overwritten per element; a non-object element stops the loop
						// through JSONException, which parse catches, so earlier records are kept.
						subJson = array.getJSONObject(i);
						RecordItem record = new RecordItem();
						record.customerId = subJson.optString("cid");
						record.name = subJson.optString("cname");
						record.phone = subJson.optString("phone");
						record.createTime = subJson.optString("ctime");
						record.headImage = subJson.optString("headimg");
						record.tagText = subJson.optString("tag");
						// Only "1" marks a birthday; anything else, including a missing key, gives
						// false.
						if (subJson.optString("isbirth").equals("1"))
							record.isBirthday = true;
						else
							record.isBirthday = false;
						// This response fills dealAcreage, dealMoney, dealHouses and dealState, which the
						// customer list responses leave unset.
						record.dealAcreage = subJson.optInt("cjmj");
						record.dealMoney = subJson.optString("cjje");
						record.dealHouses = subJson.optInt("cjts");
						// In this reply the entry's "state" key is stored in dealState, not in
						// taskState as the customer list replies do.
						record.dealState = subJson.optString("state");
						customers.add(record);
					}
				}
			}
		}
	}
	
	// endregion
}
