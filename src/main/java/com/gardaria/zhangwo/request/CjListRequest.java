/*
 * Posts one customer id to the cjlist_s path and parses the reply as a HouseListResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.HouseListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class CjListRequest extends BaseRequest {
    public String customerId = "";

    public CjListRequest() {
        this.path = "/customer/cjlist_s";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("cid", this.customerId);
    }

    public final ApiResponse fetch() {
        // Blocks until the POST returns and leaves all reading of the result, success or not, to
        // HouseListResponse.parse.
        HttpResult result = HttpUtil.post(this.url(), this.params());
        HouseListResponse response = new HouseListResponse();
        response.parse(result);
        return response;
    }
}
