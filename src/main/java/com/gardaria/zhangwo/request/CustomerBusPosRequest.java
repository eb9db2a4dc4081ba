/*
 * Posts one user id to the buspos path and parses the reply into a LocationResponse. Set userId,
 * then call execute, which posts the params map that fillParams fills with a single uid entry.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.LocationResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 获取带车位置
 */
public final class CustomerBusPosRequest extends BaseRequest {
    public static final String PATH = "/customer/buspos";

    public String userId = "";
    public CustomerBusPosRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // userId goes out under the key uid. If it is left unset it is sent as the empty string.
        params.put("uid", userId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        LocationResponse returnObject = new LocationResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
