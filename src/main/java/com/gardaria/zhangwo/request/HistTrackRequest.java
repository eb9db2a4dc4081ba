/*
 * Posts a customer id to the histrack path and returns the reply parsed as a
 * TrackRecordListResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.TrackRecordListResponse;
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

    /**
     * The return type is declared as ApiResponse, so callers needing TrackRecordListResponse must
     * cast what fetch returns.
     */
    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        TrackRecordListResponse response = new TrackRecordListResponse();
        response.parse(result);
        return response;
    }
}
