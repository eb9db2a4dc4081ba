/*
 * Sends a user id and a new group name as a POST and returns the reply parsed by a SaveResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.SaveResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class AddGroupRequest extends BaseRequest {
    public String userId = "";
    public String name = "";

    public AddGroupRequest() {
        this.path = "/contact/addgroup";
    }

    @Override
    protected final void buildParams() {
        // Unset fields go in as empty strings rather than missing keys, since both default to "".
        this.paramMap.put("uid", this.userId);
        this.paramMap.put("name", this.name);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        SaveResponse response = new SaveResponse();
        response.parse(result);
        return response;
    }
}
