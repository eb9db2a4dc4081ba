/*
 * Posts a user id and a customer id to the planList path and returns the reply parsed as a
 * TrackListResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.TrackListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class PlanListRequest extends BaseRequest {
    public String userId = "";
    public String customerId = "";

    public PlanListRequest() {
        this.path = "/customer/planList";
    }

    @Override
    protected final void buildParams() {
        // Both ids are posted as given, so an unset one is sent as an empty string.
        this.paramMap.put("uid", this.userId);
        this.paramMap.put("cid", this.customerId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        TrackListResponse response = new TrackListResponse();
        response.parse(result);
        return response;
    }
}
