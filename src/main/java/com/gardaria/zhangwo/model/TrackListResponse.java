/*
 * Reads "Return" as an array, and each element becomes a TrackPlan added to records, in order.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackListResponse extends ApiResponse {
	// region fields
	public List records = new ArrayList();
	
	// endregion
	
	// region parseBody method
	@Override
	protected final void parseBody(JSONObject json)
			throws JSONException {
		if (code.equals("1")) {
			JSONArray array = json.optJSONArray("Return");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// An element that is not an object throws JSONException, which parse catches;
					// the tracks added before it remain.
					JSONObject subJson = array.getJSONObject(i);
					TrackPlan track = new TrackPlan();
					// Every field is copied as a string, and a missing key gives "".
					track.type = subJson.optString("ttype");
					track.createTime = subJson.optString("ctime");
					track.customerName = subJson.optString("cname");
					track.salesManName = subJson.optString("uname");
					track.trackTime = subJson.optString("ttime");
					records.add(track);
				}
			}
		}
	}
	
	// endregion
}
