/*
 * Queries the havedeal_s path with a keyword, a deal state, a time range and a page number, then
 * parses the reply into a CustomerStatsResponse. Set the public fields first, then call execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.CustomerStatsResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 已成交客户
 */
public final class CustomerHaveDealRequest extends BaseRequest {
    public static final String PATH = "/customer/havedeal_s";
    public String userId = "";
    public String keyword = "";
    /**
     * Sent under state. It defaults to "0" rather than to the empty string.
     */
    public String dealState = "0";
    public String startTime = "";
    public String endTime = "";
    private String pageSize = "";
    public String pageNo = "";

    public CustomerHaveDealRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("uid", userId);
        // keyword goes out as clike. start and end carry the time bounds exactly as given, with no
        // format check here.
        params.put("clike", keyword);
        params.put("state", dealState);
        params.put("start", startTime);
        params.put("end", endTime);
        params.put("psize", pageSize);
        params.put("pno", pageNo);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        CustomerStatsResponse returnObject = new CustomerStatsResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
