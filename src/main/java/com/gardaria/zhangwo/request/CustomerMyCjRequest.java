/*
 * Posts a user id to the mycj path and parses the reply into a DayStatsResponse. Set userId before
 * calling execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.DayStatsResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 我的成交客户
 */
public final class CustomerMyCjRequest extends BaseRequest {
    public static final String PATH = "/customer/mycj";
    public String userId = "";

    public CustomerMyCjRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("uid", userId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        // The result is typed as ApiResponse. Callers need a cast to DayStatsResponse to reach its
        // own members.
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        DayStatsResponse returnObject = new DayStatsResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
