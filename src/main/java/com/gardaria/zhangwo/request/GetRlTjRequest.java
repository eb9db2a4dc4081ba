/*
 * Posts a customer id to the getRlTj path and returns the reply parsed as a GxShixResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.GxShixResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class GetRlTjRequest extends BaseRequest {
    public String customerId = "";

    public GetRlTjRequest() {
        this.path = "/customer/getRlTj";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("cid", this.customerId);
    }

    public final ApiResponse fetch() {
        // Blocks until the POST returns, then leaves all reading of the result to
        // GxShixResponse.parse.
        HttpResult result = HttpUtil.post(this.url(), this.params());
        GxShixResponse response = new GxShixResponse();
        response.parse(result);
        return response;
    }
}
