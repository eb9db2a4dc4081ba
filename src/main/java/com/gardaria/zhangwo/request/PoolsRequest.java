/*
 * Posts a filtered, paged query (user id, keyword, type, state and a start and end time) to the
 * pools_s path and parses the reply as a RecordPageResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.RecordPageResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class PoolsRequest extends BaseRequest {
    public String userId = "";
    public String keyword = "";
    public String type = "";
    /**
     * The only field with a non-empty default; state goes as "0" unless the caller changes it.
     */
    public String state = "0";
    public String startTime = "";
    public String endTime = "";
    /**
     * Private and never assigned in this final class, so psize is always posted empty; callers can
     * set only pageNo.
     */
    private String pageSize = "";
    public String pageNo = "";

    public PoolsRequest() {
        this.path = "/customer/pools_s";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        this.paramMap.put("clike", this.keyword);
        this.paramMap.put("gtype", this.type);
        this.paramMap.put("state", this.state);
        this.paramMap.put("start", this.startTime);
        this.paramMap.put("end", this.endTime);
        this.paramMap.put("psize", this.pageSize);
        this.paramMap.put("pno", this.pageNo);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        RecordPageResponse response = new RecordPageResponse();
        response.parse(result);
        return response;
    }
}
