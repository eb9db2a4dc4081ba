/*
 * Defines no parameters of its own; it only swaps in the dayTask_qd path and reads the reply as a
 * CustomerListResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.CustomerListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class DayTaskQdRequest extends CustomerDayTaskRequest {
    public DayTaskQdRequest() {
        this.path = "/customer/dayTask_qd";
    }

    @Override
    public final ApiResponse execute() {
        HttpResult result = HttpUtil.post(this.getUrl(), this.getParams());
        CustomerListResponse response = new CustomerListResponse();
        response.parse(result);
        return response;
    }
}
