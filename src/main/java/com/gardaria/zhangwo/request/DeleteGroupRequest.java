/*
 * Posts a user id and a group id to the contact delete-group path and returns the reply parsed as
 * a ConfirmResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.ConfirmResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class DeleteGroupRequest extends BaseRequest {
    public String userId = "";
    public String groupId = "";

    public DeleteGroupRequest() {
        this.path = "/contact/delgroup";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        // Both ids are posted as given; nothing here checks that groupId is set, so an unset one
        // goes as an empty string.
        this.paramMap.put("gid", this.groupId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        ConfirmResponse response = new ConfirmResponse();
        response.parse(result);
        return response;
    }
}
