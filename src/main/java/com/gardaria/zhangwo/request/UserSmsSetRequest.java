/*
 * Turns a user's message notifications on or off by posting uid and a state to the smsset path,
 * then parses the reply into an SmsSetResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.SmsSetResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 开关消息通知
 */
public final class UserSmsSetRequest extends BaseRequest {
    public static final String PATH = "/user/smsset";

    public String userId = "";
    public String smsState = "";

    public UserSmsSetRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("uid", userId);
        // smsState is sent under state exactly as given. This class does not check its value.
        params.put("state", smsState);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        SmsSetResponse returnObject = new SmsSetResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
