/*
 * Posts a user id with an optional sex and email to the user updateinfo path and parses the reply
 * as an UpdateInfoResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.UpdateInfoResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class UpdateInfoRequest extends BaseRequest {
    public String userId = "";
    public String sex = "";
    public String email = "";

    public UpdateInfoRequest() {
        this.path = "/user/updateinfo";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        // Unlike the other requests, blank values are left out: with sex "1" and email "" the map
        // gets only uid and sex. The null test comes first, so equals never runs on null.
        if (this.sex != null && !this.sex.equals("")) {
            this.paramMap.put("sex", this.sex);
        }
        if (this.email != null && !this.email.equals("")) {
            this.paramMap.put("email", this.email);
        }
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        UpdateInfoResponse response = new UpdateInfoResponse();
        response.parse(result);
        return response;
    }
}
