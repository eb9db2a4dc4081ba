/*
 * Sets a new password for an account by posting a phone number, a user id and a password to the
 * findsetpwd path, then parses the reply into a FindSetPwdResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.FindSetPwdResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 忘记密码(修改密码)
 */
public final class UserFindSetPwdRequest extends BaseRequest {
    public static final String PATH = "/user/findsetpwd";

    public String phone = "";
    public String userId = "";
    public String password = "";

    public UserFindSetPwdRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("phone", phone);
        params.put("uid", userId);
        // password is sent under md5pwd exactly as set. This class applies no hashing of its own.
        params.put("md5pwd", password);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        FindSetPwdResponse returnObject = new FindSetPwdResponse();
        returnObject.parse(resp);
        return returnObject;

    }
}
