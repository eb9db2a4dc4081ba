/*
 * Posts a customer id to the rl_info path and returns the reply parsed as a PersonDetailResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.PersonDetailResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class RlInfoRequest extends BaseRequest {
    public String customerId = "";

    public RlInfoRequest() {
        this.path = "/customer/rl_info";
    }

    @Override
    protected final void buildParams() {
        // cid is the only key; an unset customerId still goes out as an empty string.
        this.paramMap.put("cid", this.customerId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        PersonDetailResponse response = new PersonDetailResponse();
        response.parse(result);
        return response;
    }
}
