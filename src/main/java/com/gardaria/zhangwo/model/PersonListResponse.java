/*
 * Parses one page of contacts when the inherited code is "1". The Return object supplies the
 * paging numbers pno, pcount and total. Its list array yields one Contact per element, in array
 * order.
 */
package com.gardaria.zhangwo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PersonListResponse extends ApiResponse {
	public List<Contact> items = new ArrayList();
	private int pageNo;
	private int pageCount;
	private int total;

	@Override
	protected final void parseBody(final JSONObject json) throws JSONException {
		if (this.code.equals("1")) {
			final JSONObject riJSON = json.optJSONObject("Return");

			if (riJSON != null) {
				// optInt gives 0 when a key is missing or cannot be read as a number.
				this.pageNo = riJSON.optInt("pno");
				this.pageCount = riJSON.optInt("pcount");
				this.total = riJSON.optInt("total");
				final JSONArray itemsJSON = riJSON.optJSONArray("list");

				if (itemsJSON != null) {
					for (int i = 0; i < itemsJSON.length(); i++) {
						final JSONObject itemJSON = itemsJSON.getJSONObject(i);
						final Contact item = new Contact();
						item.id = itemJSON.optString("cid");
						item.name = itemJSON.optString("cname");
						item.phone = itemJSON.optString("phone");
						// wzd fills integrity and headimg fills headImageUrl. A non-object list
						// element makes getJSONObject throw before any later entries are added.
						item.integrity = itemJSON.optString("wzd");
						item.headImageUrl = itemJSON.optString("headimg");
						this.items.add(item);
					}
				}
			}
		}
	}
}
