/*
 * Posts a customer id and a photo string to the edit-head-image path and returns the reply parsed
 * as an AvatarResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.AvatarResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class EditHeadImgRequest extends BaseRequest {
    public String customerId = "";
    public String photo = "";

    public EditHeadImgRequest() {
        this.path = "/customer/editheadimg";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("cid", this.customerId);
        // A fixed literal sent on every call, independent of the fields; UpImgRequest posts the
        // same pair alongside its photo.
        this.paramMap.put("v", "2");
        this.paramMap.put("photo", this.photo);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        AvatarResponse response = new AvatarResponse();
        response.parse(result);
        return response;
    }
}
