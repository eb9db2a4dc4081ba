/*
 * Posts a customer id, a user id, a replacement phone number and a reason to the
 * edit-customer-phone path, and parses the reply as an EditCusPhoneResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.EditCusPhoneResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class EditCusPhoneRequest extends BaseRequest {
    public String customerId = "";
    public String userId = "";
    public String newPhone = "";
    public String reason = "";

    public EditCusPhoneRequest() {
        this.path = "/customer/editcusphone";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("cid", this.customerId);
        this.paramMap.put("uid", this.userId);
        // newPhone goes under "newphone"; neither it nor reason is checked or trimmed before
        // sending, so empty values are posted as empty strings.
        this.paramMap.put("newphone", this.newPhone);
        this.paramMap.put("reason", this.reason);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        EditCusPhoneResponse response = new EditCusPhoneResponse();
        response.parse(result);
        return response;
    }
}
