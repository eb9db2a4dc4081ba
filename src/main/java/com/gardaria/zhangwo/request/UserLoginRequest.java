/*
 * Logs a user in by posting an account and a hashed password to the login path, then parses the
 * reply into a UserInfoResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.UserInfoResponse;
import com.gardaria.zhangwo.util.FileEncoder;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 人员登录
 */
public final class UserLoginRequest extends BaseRequest {
    public static final String PATH = "/user/login";

    public String account = "";
    public String password = "";

    public UserLoginRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("account", account);
        // The plain password set by the caller is hashed here with FileEncoder.md5Hex, so callers
        // must not hash it first. An empty password is hashed too.
        params.put("md5pwd", FileEncoder.md5Hex(password));
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        UserInfoResponse returnObject = new UserInfoResponse();
        returnObject.parse(resp);
        return returnObject;

    }
}
