/*
 * When MsgCode is "1", reads a day total, money and project name from "Return", and indexes each
 * "days" entry by its day label in dayMap as a ValueHolder.
 */
package com.gardaria.zhangwo.model;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DayStatsResponse extends ApiResponse {
	// region fields
	private int totalDays;
	private String money = "";
	private String projectName = "";
	public HashMap dayMap = new HashMap();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json) throws JSONException {
		if (code.equals("1")) {
			JSONObject subJson = json.optJSONObject("Return");
			if (subJson != null) {
				totalDays = subJson.optInt("ts");
				money = subJson.optString("moneys");
				projectName = subJson.optString("pname");

				JSONArray array = subJson.optJSONArray("days");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						subJson = array.getJSONObject(i);
						ValueHolder holder = new ValueHolder();
						holder.label =  subJson.optString("day");
						holder.count = subJson.optInt("num");
						// The key is the label, so two entries with the same "day" keep only the
						// later one; an entry without "day" is stored under "".
						dayMap.put(holder.label, holder);
					}
				}
			}
		}
	}

	// endregion
}
