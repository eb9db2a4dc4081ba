/*
 * Posts a user id to the notice SMS-templates path and returns the reply parsed as an
 * SmsTemplateListResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.SmsTemplateListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class SmsTempsRequest extends BaseRequest {
    public String userId = "";

    public SmsTempsRequest() {
        this.path = "/notice/smstemps";
    }

    @Override
    protected final void buildParams() {
        // uid is the only key; an unset userId is posted as an empty string.
        this.paramMap.put("uid", this.userId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        SmsTemplateListResponse response = new SmsTemplateListResponse();
        response.parse(result);
        return response;
    }
}
