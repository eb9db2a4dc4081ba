/*
 * Posts a single phone number to the user check-phone path and returns the reply parsed as a
 * CheckUserPhoneResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.CheckUserPhoneResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class CheckUserPhoneRequest extends BaseRequest {
    public String phone = "";

    public CheckUserPhoneRequest() {
        this.path = "/user/checkPhone";
    }

    @Override
    protected final void buildParams() {
        // Only one key is sent; an unset phone goes out as an empty string rather than being
        // skipped.
        this.paramMap.put("phone", this.phone);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        CheckUserPhoneResponse response = new CheckUserPhoneResponse();
        response.parse(result);
        return response;
    }
}
