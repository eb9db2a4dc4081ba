/*
 * Posts a customer id to the poolinfo path and returns the reply parsed as a PoolInfoResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.PoolInfoResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class PoolInfoRequest extends BaseRequest {
    public String customerId = "";

    public PoolInfoRequest() {
        this.path = "/customer/poolinfo";
    }

    @Override
    protected final void buildParams() {
        // cid is the only key; an unset customerId is posted as an empty string rather than
        // dropped.
        this.paramMap.put("cid", this.customerId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        PoolInfoResponse response = new PoolInfoResponse();
        response.parse(result);
        return response;
    }
}
