package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.NoticeListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class HistTrackRequest extends BaseRequest {
    public String customerId = "";

    public HistTrackRequest() {
        this.path = "/customer/histrack";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("cid", this.customerId);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        NoticeListResponse response = new NoticeListResponse();
        response.parse(result);
        return response;
    }
}
