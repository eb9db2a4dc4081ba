/*
 * Fetches a user's project list by posting uid to the prolist path, then parses the reply into a
 * ProjectListResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.ProjectListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 报备楼盘列表
 */
public final class UserProListRequest extends BaseRequest {
    public static final String PATH = "/user/prolist";

    public String userId = "";

    public UserProListRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // userId is the only parameter. If it is left unset it goes out as the empty string.
        params.put("uid", userId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        // The list is typed as ApiResponse, so cast it to ProjectListResponse to read it.
        ProjectListResponse returnObject = new ProjectListResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
