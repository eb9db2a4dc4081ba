/*
 * Posts a phone number with a user id to the customer check-phone path and returns the reply
 * parsed by an ActionResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ActionResponse;
import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class CheckCustomerPhoneRequest extends BaseRequest {
    public String phone = "";
    public String userId = "";

    public CheckCustomerPhoneRequest() {
        this.path = "/customer/checkphone";
    }

    @Override
    protected final void buildParams() {
        // phone is posted as given; nothing here checks its format or trims it.
        this.paramMap.put("phone", this.phone);
        this.paramMap.put("uid", this.userId);
    }

    public final ApiResponse fetch() {
        // fetch is declared to return ApiResponse, so code needing ActionResponse itself must cast
        // the result.
        HttpResult result = HttpUtil.post(this.url(), this.params());
        ActionResponse response = new ActionResponse();
        response.parse(result);
        return response;
    }
}
