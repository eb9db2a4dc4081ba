/*
 * Posts a user id, a token and a source string to the user uptoken path and returns the reply
 * parsed as an UpTokenResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.UpTokenResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class UpTokenRequest extends BaseRequest {
    public String userId = "";
    public String token = "";
    public String source = "";

    public UpTokenRequest() {
        this.path = "/user/uptoken";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        // All three values go as given; an unset token or source is posted as an empty string
        // rather than left out.
        this.paramMap.put("token", this.token);
        this.paramMap.put("source", this.source);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        UpTokenResponse response = new UpTokenResponse();
        response.parse(result);
        return response;
    }
}
