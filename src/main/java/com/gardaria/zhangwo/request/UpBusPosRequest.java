/*
 * Posts a user id with a province and a city to the upbuspos path and returns the reply parsed as
 * a RegionResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.RegionResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class UpBusPosRequest extends BaseRequest {
    public String userId = "";
    public String province = "";
    public String city = "";

    public UpBusPosRequest() {
        this.path = "/customer/upbuspos";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        // province and city are plain strings posted as given; no lookup or code conversion
        // happens here.
        this.paramMap.put("province", this.province);
        this.paramMap.put("city", this.city);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        RegionResponse response = new RegionResponse();
        response.parse(result);
        return response;
    }
}
