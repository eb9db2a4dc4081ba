/*
 * Posts a user id and a customer id to the apply-pool path and returns the reply parsed as an
 * ApplyPoolResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.ApplyPoolResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class ApplyPoolRequest extends BaseRequest {
    public String userId = "";
    public String customerId = "";

    public ApplyPoolRequest() {
        this.path = "/customer/applypool";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        this.paramMap.put("cid", this.customerId);
    }

    public final ApiResponse fetch() {
        // Blocks until HttpUtil.post returns, then hands the raw result to parse with no checks of
        // its own.
        HttpResult result = HttpUtil.post(this.url(), this.params());
        ApplyPoolResponse response = new ApplyPoolResponse();
        response.parse(result);
        return response;
    }
}
