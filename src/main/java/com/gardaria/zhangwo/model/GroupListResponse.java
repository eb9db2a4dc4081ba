/*
 * Builds a flat list of GroupItem records from the Return object of a response, but only when the
 * inherited code equals "1". Each entry's gid, name and nums keys fill groupId, name and count. A
 * missing key becomes an empty string through optString. A missing Return or missing array just
 * leaves items shorter.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupListResponse extends ApiResponse {
	public List<GroupItem> items = new ArrayList();

	@Override
	protected final void parseBody(final JSONObject json) throws JSONException {
		// Both lists merge into items: xmlist entries first with type "2", then mylist entries
		// with type "3".
		if (this.code.equals("1")) {
			final JSONObject riJSON = json.optJSONObject("Return");

			if (riJSON != null) {
				final JSONArray xmlitemsJSON = riJSON.optJSONArray("xmlist");

				if (xmlitemsJSON != null) {
					for (int i = 0; i < xmlitemsJSON.length(); i++) {
						// Unlike the opt calls, getJSONObject throws if an element is not an
						// object. That ends parseBody with items partly filled.
						final JSONObject itemJSON = xmlitemsJSON.getJSONObject(i);
						final GroupItem item = new GroupItem();
						item.type = "2";
						item.groupId = itemJSON.optString("gid");
						item.name = itemJSON.optString("name");
						item.count = itemJSON.optString("nums");
						this.items.add(item);
					}
				}

				final JSONArray mylistJSON = riJSON.optJSONArray("mylist");

				if (mylistJSON != null) {
					for (int i = 0; i < mylistJSON.length(); i++) {
						final JSONObject itemJSON = mylistJSON.getJSONObject(i);
						final GroupItem item = new GroupItem();
						item.type = "3";
						item.groupId = itemJSON.optString("gid");
						item.name = itemJSON.optString("name");
						item.count = itemJSON.optString("nums");
						this.items.add(item);
					}
				}
			}
		}
	}
}
