/*
 * Registers a new user by posting phone, name, password, tag, project code, sex and email to the
 * register path, then parses the reply into a UserRegisterResponse. Every field is a string that
 * defaults to empty, and all seven are sent even when left unset.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.UserRegisterResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 业务员注册
 */
public final class UserRegisterRequest extends BaseRequest {
    public static final String PATH = "/user/register";

    public String phone = "";
    public String userName = "";
    public String password = "";
    public String tag = "";
    public String proCode = "";
    public String sex = "";
    public String email = "";

    public UserRegisterRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("phone", phone);
        // userName is sent as uname and proCode as procode.
        params.put("uname", userName);
        // password is sent under md5pwd exactly as set. This class does not hash it.
        params.put("md5pwd", password);
        params.put("tag", tag);
        params.put("procode", proCode);
        params.put("sex", sex);
        params.put("email", email);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        UserRegisterResponse returnObject = new UserRegisterResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
