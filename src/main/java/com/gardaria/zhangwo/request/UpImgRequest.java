/*
 * Posts a user id and a photo string to the user upimg path and returns the reply parsed as a
 * ProfileImageResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.ProfileImageResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class UpImgRequest extends BaseRequest {
    public String userId = "";
    public String photo = "";

    public UpImgRequest() {
        this.path = "/user/upimg";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        // A fixed literal sent on every call regardless of the fields, the same pair
        // EditHeadImgRequest posts.
        this.paramMap.put("v", "2");
        this.paramMap.put("photo", this.photo);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        ProfileImageResponse response = new ProfileImageResponse();
        response.parse(result);
        return response;
    }
}
