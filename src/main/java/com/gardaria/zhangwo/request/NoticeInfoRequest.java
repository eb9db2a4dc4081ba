/*
 * Fetches one notice's detail by posting a user id and a notice id to the info path, then parses
 * the reply into a NewsDetailResponse. Set both fields before execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.NewsDetailResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 新闻详情
 */
public final class NoticeInfoRequest extends BaseRequest {
    public static final String PATH = "/notice/info";

    public String userId = "";
    public String noticeId = "";

    public NoticeInfoRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("uid", userId);
        // noticeId goes out as n_id. Both ids default to the empty string.
        params.put("n_id", noticeId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        NewsDetailResponse returnObject = new NewsDetailResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
