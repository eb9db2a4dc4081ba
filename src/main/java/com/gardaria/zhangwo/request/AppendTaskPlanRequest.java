/*
 * Posts free text for a customer's task plan, keyed by customer id and user id, and parses the
 * reply as an AppendTaskPlanResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.AppendTaskPlanResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class AppendTaskPlanRequest extends BaseRequest {
    public String customerId = "";
    public String userId = "";
    public String content = "";

    public AppendTaskPlanRequest() {
        this.path = "/customer/appendTaskplan";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        this.paramMap.put("cid", this.customerId);
        // content is posted verbatim; nothing here checks for blank text, so an empty string is
        // sent as it is.
        this.paramMap.put("content", this.content);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        AppendTaskPlanResponse response = new AppendTaskPlanResponse();
        response.parse(result);
        return response;
    }
}
