/*
 * Posts one phone number to the user exist-phone path and returns the reply parsed by a
 * StringResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.StringResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class ExistPhoneRequest extends BaseRequest {
    public String phone = "";

    public ExistPhoneRequest() {
        this.path = "/user/existPhone";
    }

    @Override
    protected final void buildParams() {
        // The only key; an unset phone is posted as an empty string, and nothing here checks the
        // number's format.
        this.paramMap.put("phone", this.phone);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        StringResponse response = new StringResponse();
        response.parse(result);
        return response;
    }
}
