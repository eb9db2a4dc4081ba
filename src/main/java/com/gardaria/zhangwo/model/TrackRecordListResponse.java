/*
 * Converts the Return array of a response with code "1" into TrackRecord entries in array order.
 * Missing keys become empty strings through optString.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackRecordListResponse extends ApiResponse {
	public List<TrackRecord> items = new ArrayList();

	@Override
	protected final void parseBody(final JSONObject json) throws JSONException {
		if (this.code.equals("1")) {
			final JSONArray itemsJSON = json.optJSONArray("Return");

			if (itemsJSON != null) {
				for (int i = 0; i < itemsJSON.length(); i++) {
					// A non-object element makes getJSONObject throw, keeping the entries already
					// added.
					final JSONObject itemJSON = itemsJSON.getJSONObject(i);
					final TrackRecord item = new TrackRecord();
					// uname fills userName and farthers fills directorAdvice. Further down, time_d
					// goes to trackDate and txt to content.
					item.userName = itemJSON.optString("uname");
					item.directorAdvice = itemJSON.optString("farthers");
					item.focus = itemJSON.optString("focus");
					item.nodus = itemJSON.optString("nodus");
					// Only the string "1" marks the record as today's; a missing or any other value
					// clears it.
					if (itemJSON.optString("istaday").equals("1")) {
						item.isToday = true;
					} else {
						item.isToday = false;
					}
					item.trackDate = itemJSON.optString("time_d");
					item.tag = itemJSON.optString("tag");
					item.content = itemJSON.optString("txt");
					this.items.add(item);
				}
			}
		}
	}
}
