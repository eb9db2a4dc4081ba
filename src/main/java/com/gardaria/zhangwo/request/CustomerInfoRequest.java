/*
 * Posts a customer id to the customer info path and returns the reply parsed as a ProfileResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.ProfileResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class CustomerInfoRequest extends BaseRequest {
    public String customerId = "";

    public CustomerInfoRequest() {
        this.path = "/customer/info";
    }

    @Override
    protected final void buildParams() {
        // cid is the only parameter, and an unset customerId still posts as an empty string rather
        // than being left out.
        this.paramMap.put("cid", this.customerId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        ProfileResponse response = new ProfileResponse();
        response.parse(result);
        return response;
    }
}
