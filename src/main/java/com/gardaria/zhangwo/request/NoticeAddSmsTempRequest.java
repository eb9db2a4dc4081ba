/*
 * Adds a message template for a user by posting uid, a title and content to the addsmstemp path,
 * then parses the reply into an AddSmsTempResponse. Set the three fields before execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.AddSmsTempResponse;
import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 添加短信模板
 */
public final class NoticeAddSmsTempRequest extends BaseRequest {
	public static final String PATH = "/notice/addsmstemp";

	public String userId = "";
	public String title = "";
	public String content = "";

	public NoticeAddSmsTempRequest() {
		path = PATH;
	}

	@Override
	protected final void fillParams() {
		params.put("uid", userId);
		// title and content travel under the one-letter keys t and c.
		params.put("t", title);
		params.put("c", content);
	}

	/**
	 * 执行该请求。
	 */
	public final ApiResponse execute() {
		final HttpResult resp = HttpUtil.post(getUrl(), getParams());
		AddSmsTempResponse returnObject = new AddSmsTempResponse();
		returnObject.parse(resp);
		return returnObject;
	}
}
