/*
 * Turns the Return array of a response with code "1" into TradeInfo entries, one per element,
 * copying eight string fields. The bz key maps to remark and time maps to tradeDate.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HouseListResponse extends ApiResponse {
	public List<TradeInfo> items = new ArrayList();

	@Override
	protected final void parseBody(final JSONObject json) throws JSONException {
		if (this.code.equals("1")) {
			final JSONArray itemsJSON = json.optJSONArray("Return");

			if (itemsJSON != null) {
				for (int i = 0; i < itemsJSON.length(); i++) {
					// A non-object element makes getJSONObject throw, leaving the earlier entries
					// in items.
					final JSONObject itemJSON = itemsJSON.getJSONObject(i);
					final TradeInfo item = new TradeInfo();
					item.hid = itemJSON.optString("hid");
					item.hname = itemJSON.optString("hname");
					item.acreage = itemJSON.optString("acreage");
					item.money = itemJSON.optString("money");
					item.remark = itemJSON.optString("bz");
					item.tradeDate = itemJSON.optString("time");
					item.uname = itemJSON.optString("uname");
					item.cname = itemJSON.optString("cname");
					this.items.add(item);
				}
			}
		}
	}
}
