/*
 * Posts a code and a user id to the stat book-items path and reads the reply with an
 * OptionListResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.OptionListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class BookItemsRequest extends BaseRequest {
    public String code = "";
    public String userId = "";

    public BookItemsRequest() {
        this.path = "/stat/bookItems";
    }

    @Override
    protected final void buildParams() {
        // code is sent under the key "code" unchanged; an unset code posts as an empty string.
        this.paramMap.put("code", this.code);
        this.paramMap.put("uid", this.userId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        OptionListResponse response = new OptionListResponse();
        response.parse(result);
        return response;
    }
}
