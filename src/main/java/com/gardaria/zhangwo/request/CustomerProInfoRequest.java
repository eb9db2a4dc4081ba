/*
 * Posts a user id to the proinfo path and parses the reply into a ProjectDetailResponse. Set
 * userId, then call execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.ProjectDetailResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 我的楼盘
 */
public final class CustomerProInfoRequest extends BaseRequest {
    public static final String PATH = "/customer/proinfo";
    public String userId = "";

    public CustomerProInfoRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // This is the only parameter. An unset userId goes out as the empty string.
        params.put("uid", userId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        // parse fills the new object from the raw HttpResult before the object is returned.
        ProjectDetailResponse returnObject = new ProjectDetailResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
