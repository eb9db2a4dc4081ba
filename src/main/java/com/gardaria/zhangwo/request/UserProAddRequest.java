/*
 * Adds a project for a user by posting uid and a code to the proadd path, then parses the reply
 * into a ProjectAddResponse. Set both fields before execute.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.ProjectAddResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 添加楼盘
 */
public final class UserProAddRequest extends BaseRequest {
    public static final String PATH = "/user/proadd";
    public String userId = "";
    public String code = "";

    public UserProAddRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("uid", userId);
        // The code goes out unchanged under the key code.
        params.put("code", code);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        ProjectAddResponse returnObject = new ProjectAddResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
