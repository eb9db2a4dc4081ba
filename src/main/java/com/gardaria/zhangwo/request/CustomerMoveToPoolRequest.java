/*
 * Asks the server to move one customer to the pool on behalf of a user, posting cid and uid, and
 * parses the reply into a MoveToPoolResponse. Both ids default to empty and must be set before
 * execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.MoveToPoolResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 移入到公海池
 */
public final class CustomerMoveToPoolRequest extends BaseRequest {
    public static final String PATH = "/customer/movetopool";
    public String userId = "";
    public String customerId = "";

    public CustomerMoveToPoolRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // customerId maps to cid and userId maps to uid.
        params.put("cid", customerId);
        params.put("uid", userId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        MoveToPoolResponse returnObject = new MoveToPoolResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
