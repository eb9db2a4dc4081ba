/*
 * Asks the server to send a verification code to a phone number by posting the number to the
 * sendSmsCode path, then parses the reply into a SendSmsCodeResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.SendSmsCodeResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 发送短信验证码
 */
public final class UserSendSmsCodeRequest extends BaseRequest {
    public static final String PATH = "/user/sendSmsCode";
    public String phone = "";

    public UserSendSmsCodeRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // phone is the only parameter, and no format check happens here.
        params.put("phone", phone);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        SendSmsCodeResponse returnObject = new SendSmsCodeResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
