/*
 * Posts a user id with the old and new passwords, each passed through FileEncoder.md5Hex, and
 * parses the reply as an UpdatePwdResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.UpdatePwdResponse;
import com.gardaria.zhangwo.util.FileEncoder;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class UpdatePwdRequest extends BaseRequest {
    public String userId = "";
    public String oldPwd = "";
    public String newPwd = "";

    public UpdatePwdRequest() {
        this.path = "/user/updatePwd";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        // both passwords are sent hashed
        this.paramMap.put("oldpwd", FileEncoder.md5Hex(this.oldPwd));
        // The new password's key is md5pwd while the old one's is oldpwd; the raw password fields
        // themselves are never put in the map.
        this.paramMap.put("md5pwd", FileEncoder.md5Hex(this.newPwd));
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        UpdatePwdResponse response = new UpdatePwdResponse();
        response.parse(result);
        return response;
    }
}
