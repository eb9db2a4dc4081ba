/*
 * Posts a user id to the mynotice path and parses the reply into a NotifyCountResponse. Set userId
 * before calling execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.NotifyCountResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 我的通知
 */
public final class NoticeMyNoticeRequest extends BaseRequest {
    public static final String PATH = "/notice/mynotice";
    public String userId = "";

    public NoticeMyNoticeRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // uid is the only parameter this request adds.
        params.put("uid", userId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        // Callers cast the returned ApiResponse to NotifyCountResponse to read its own fields.
        NotifyCountResponse returnObject = new NotifyCountResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
