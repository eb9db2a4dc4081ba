/*
 * Posts a user id with a project id to the change-project path and returns the reply parsed as a
 * ChangeProjectResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.ChangeProjectResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class ChangeProjectRequest extends BaseRequest {
    public String userId = "";
    public String projectId = "";

    public ChangeProjectRequest() {
        this.path = "/user/changepro";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        // projectId travels under the lower-case key "projectid"; the field name and the key
        // differ only in case.
        this.paramMap.put("projectid", this.projectId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        ChangeProjectResponse response = new ChangeProjectResponse();
        response.parse(result);
        return response;
    }
}
