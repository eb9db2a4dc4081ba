/*
 * Posts a user id to the contact groups path and returns the reply parsed as a GroupListResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.GroupListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class GroupsRequest extends BaseRequest {
    public String userId = "";

    public GroupsRequest() {
        this.path = "/contact/groups";
    }

    @Override
    protected final void buildParams() {
        // uid is the only parameter; an unset userId is sent as an empty string.
        this.paramMap.put("uid", this.userId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        GroupListResponse response = new GroupListResponse();
        response.parse(result);
        return response;
    }
}
