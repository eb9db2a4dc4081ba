/*
 * Fetches one page of notices of a given type by posting uid, type, page size and page number to
 * the recnos path, then parses the reply into a NewsListResponse. Set userId, type and pageNo
 * before execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.NewsListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 对应类别新闻列表
 */
public final class NoticeRecNosRequest extends BaseRequest {
    public static final String PATH = "/notice/recnos";

    public String userId = "";
    public String type = "";
    private String pageSize = "";
    public String pageNo = "";

    public NoticeRecNosRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("uid", userId);
        params.put("type", type);
        params.put("psize", pageSize);
        // pageNo is sent as the string the caller set, with no numeric check here.
        params.put("pno", pageNo);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        NewsListResponse returnObject = new NewsListResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
