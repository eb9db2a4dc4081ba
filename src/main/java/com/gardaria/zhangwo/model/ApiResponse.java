/*
 * Base of every response model: parse turns an HttpResult into code and desc, then hands the JSON
 * to the subclass's parseBody for its own fields.
 */
package com.gardaria.zhangwo.model;

import com.gardaria.zhangwo.util.HttpResult;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponse {
	// region fields
	protected String code = "";
	public String desc = "";
	
	// endregion
	
	// region getter
	public final String getCode() {
		return this.code;
	}
	
	// endregion
	
	// region methods
	public final void parse(HttpResult result) {
		// Any failure, such as a 200 body that is not JSON, is printed and swallowed, which leaves
		// code and desc as far as they were set.
		try {
			if (result.statusCode == HttpURLConnection.HTTP_OK) {
				JSONObject json = new JSONObject(result.body);
				// Subclasses check code inside parseBody, so code must be set before parseBody is
				// called.
				this.code = json.optString("MsgCode");
				this.desc = json.optString("MsgDesc");
				parseBody(json);
			} else {
				// A non-200 status such as 404 becomes code "404", and the raw body becomes desc.
				this.code = String.valueOf(result.statusCode);
				this.desc = result.body;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// endregion
	
	// region setter
	public final void setCode(String code) {
		this.code = code;
	}
	
	// endregion
	
	// region abstract method
	protected abstract void parseBody(JSONObject json) throws JSONException;
	
	// endregion
}
