package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.ZhangwoConfig;
import com.gardaria.zhangwo.model.ApiResponse;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request. The subclasses come in two dialects (fillParams/getUrl/getParams/execute and
 * buildParams/url/params/fetch): both names of each member do the same job on one parameter map.
 */
public abstract class BaseRequest {
	protected String path = "";
	protected final Map<String, String> params = new HashMap<String, String>();
	protected final Map<String, String> paramMap = params;

	protected void fillParams() {
	}

	protected void buildParams() throws Exception {
	}

	/** Base URL + path. */
	protected String getUrl() {
		return ZhangwoConfig.getServer() + path;
	}

	protected final String url() {
		return getUrl();
	}

	/** Runs both hooks, then encodes the map as a UTF-8 form body. */
	protected final String getParams() {
		params.clear();
		fillParams();
		try {
			buildParams();
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			return body.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected final String params() {
		return getParams();
	}

	/** Posts the request and returns the subclass's parsed response; each subclass writes one of the two. */
	public ApiResponse execute() {
		return fetch();
	}

	public ApiResponse fetch() {
		return execute();
	}
}
