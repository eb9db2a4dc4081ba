/*
 * Posts a user id, a day and a state to the dayTask_lf path and parses the reply into a
 * CustomerPageResponse. Set the three public fields before execute, since fillParams copies them
 * into params.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.CustomerPageResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 每日任务
 */
public class CustomerDayTaskRequest extends BaseRequest {
    public static final String PATH = "/customer/dayTask_lf";

    public String userId = "";
    public String day = "";
    public String state = "";

    public CustomerDayTaskRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // Each field defaults to the empty string, so an unset field is still sent, with an empty
        // value.
        params.put("uid", userId);
        params.put("day", day);
        params.put("state", state);
    }

    /**
     * 执行该请求。
     */
    public ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        CustomerPageResponse returnObject = new CustomerPageResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
