/*
 * Posts a customer's task plan, six string fields under short server keys, and returns the reply
 * parsed as an AddTaskPlanResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.AddTaskPlanResponse;
import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class AddTaskPlanRequest extends BaseRequest {
    public String customerId = "";
    public String focus = "";
    public String nodus = "";
    public String thisType = "";
    public String nextType = "";
    /**
     * Held as a plain string and posted unchanged; no date parsing or formatting happens in this
     * class.
     */
    public String nextTime = "";

    public AddTaskPlanRequest() {
        this.path = "/customer/addTaskplan";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("cid", this.customerId);
        this.paramMap.put("focus", this.focus);
        this.paramMap.put("nodus", this.nodus);
        // Field names and keys differ here: thisType goes as this_type, nextType as next_type and
        // nextTime as next_time.
        this.paramMap.put("this_type", this.thisType);
        this.paramMap.put("next_type", this.nextType);
        this.paramMap.put("next_time", this.nextTime);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        AddTaskPlanResponse response = new AddTaskPlanResponse();
        response.parse(result);
        return response;
    }
}
