/*
 * Posts a phone number and a code to the user check-SMS-code path and parses the reply as a
 * SubmitResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.SubmitResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class CheckSmsCodeRequest extends BaseRequest {
    public String phone = "";
    public String code = "";

    public CheckSmsCodeRequest() {
        this.path = "/user/checkSmsCode";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("phone", this.phone);
        this.paramMap.put("code", this.code);
    }

    public final ApiResponse fetch() {
        // Whatever the server decides about the pair is read by SubmitResponse.parse; nothing is
        // compared locally.
        HttpResult result = HttpUtil.post(this.url(), this.params());
        SubmitResponse response = new SubmitResponse();
        response.parse(result);
        return response;
    }
}
