/*
 * Logs a user out by posting uid to the loginout path, then parses the reply into a
 * LogoutResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.LogoutResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 退出
 */
public final class UserLogoutRequest extends BaseRequest {
    public static final String PATH = "/user/loginout";

    public String userId = "";
    public UserLogoutRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // uid is the only parameter. An unset userId is sent as the empty string.
        params.put("uid", userId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        // Callers cast the result to LogoutResponse to reach its own members.
        LogoutResponse returnObject = new LogoutResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
