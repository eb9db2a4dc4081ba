/*
 * Reads a customer list reply. When MsgCode is "1", five counters and every entry of the "list"
 * array under "Return" are copied, and each entry becomes a RecordItem appended to customers.
 * Parsing nothing leaves the counters at 0 and the list empty.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerListResponse extends ApiResponse {
	// region fields
	public int total1;
	public int total2;
	public int snum0;
	public int snum1;
	public int snum2;
	/**
	 * The list starts empty and only grows, so calling parse twice on the same object appends both
	 * results.
	 */
	public List customers = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json)
			throws JSONException {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			if (subJson != null) {
				// optInt gives 0 for a counter that is missing or not numeric.
				total1 = subJson.optInt("total_1");
				total2 = subJson.optInt("total_2");
				snum0 = subJson.optInt("snum_0");
				snum1 = subJson.optInt("snum_1");
				snum2 = subJson.optInt("snum_2");
				
				JSONArray array = subJson.optJSONArray("list");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// subJson is reused for each element. An element that is not an object
						// throws JSONException, which parse catches, so the records added before
						// it are kept.
						subJson = array.getJSONObject(i);
						RecordItem record = new RecordItem();
						record.customerId = subJson.optString("cid");
						record.name = subJson.optString("cname");
						record.phone = subJson.optString("phone");
						record.createTime = subJson.optString("ctime");
						record.taskTime = subJson.optString("ttime");
						record.focus = subJson.optString("focus");
						record.nodus = subJson.optString("nodus");
						record.headImage = subJson.optString("headimg");
						record.tagText = subJson.optString("tag");
						// Only the exact string "1" sets isBirthday; "0", "" or a missing key all
						// give false.
						if (subJson.optString("isbirth").equals("1"))
							record.isBirthday = true;
						else
							record.isBirthday = false;
						record.kind = subJson.optString("type");
						record.taskState = subJson.optString("state");
						customers.add(record);
					}
				}
			}
		}
	}
	
	// endregion
}
