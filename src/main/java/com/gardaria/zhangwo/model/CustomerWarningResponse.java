/*
 * Reads a paged customer warning reply. When MsgCode is "1", the sum, safe and warn counts and the
 * page numbers come from "Return", and each "list" entry becomes a RecordItem added to customers.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerWarningResponse extends ApiResponse {
	// region fields
	public int sumCount;
	public int safeCount;
	public int warnCount;
	public int pageNo;
	public int pageCount;
	private int total;
	public List customers = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject oJson) throws JSONException {
		if (code.equals("1")) {
			JSONObject subJson = oJson.optJSONObject("Return");
			if (subJson != null) {
				// The three counts read 0 when missing or not numeric.
				sumCount = subJson.optInt("sums");
				safeCount = subJson.optInt("safes");
				warnCount = subJson.optInt("warns");
				pageNo = subJson.optInt("pno");
				pageCount = subJson.optInt("pcount");
				total = subJson.optInt("total");
				JSONArray array = subJson.optJSONArray("list");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// The loop reuses subJson; a non-object element throws JSONException,
						// which parse catches, so the records already added stay.
						subJson = array.getJSONObject(i);
						RecordItem record = new RecordItem();
						record.customerId = subJson.optString("cid");
						record.name = subJson.optString("cname");
						record.phone = subJson.optString("phone");
						record.createTime = subJson.optString("ctime");
						// lastContactTime is filled from "ltime", which the other customer replies
						// do not read.
						record.lastContactTime = subJson.optString("ltime");
						record.headImage = subJson.optString("headimg");
						record.tagText = subJson.optString("tag");
						// isBirthday holds only for the exact string "1".
						if (subJson.optString("isbirth").equals("1"))
							record.isBirthday = true;
						else
							record.isBirthday = false;
						record.kind = subJson.optString("type");
						customers.add(record);
					}
				}
			}
		}
	}
	
	// endregion
}
