/*
 * Fetches the notice categories for a user by posting uid to the center path, then parses the
 * reply into a NewsTypeListResponse. Set userId, then call execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.NewsTypeListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 新闻消息类别
 */
public final class NoticeCenterRequest extends BaseRequest {
    public static final String PATH = "/notice/center";
    public String userId = "";

    public NoticeCenterRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // An unset userId is sent as the empty string rather than left out.
        params.put("uid", userId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        NewsTypeListResponse returnObject = new NewsTypeListResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
