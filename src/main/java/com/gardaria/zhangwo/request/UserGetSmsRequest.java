/*
 * Reads a user's message-notification state by posting uid to the getsms path, then parses the
 * reply into a StateResponse. Set userId, then call execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.StateResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 获取消息通知状态
 */
public final class UserGetSmsRequest extends BaseRequest {
    public static final String PATH = "/user/getsms";

    public String userId = "";
    public UserGetSmsRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("uid", userId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        // The raw HttpResult is parsed into a new StateResponse, which is returned typed as
        // ApiResponse.
        StateResponse returnObject = new StateResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
