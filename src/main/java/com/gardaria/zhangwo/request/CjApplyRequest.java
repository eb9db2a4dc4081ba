/*
 * Posts a customer id, house id, user id, an int amount, acreage, money and a remark to the
 * cjApply path and returns the reply parsed as a CjApplyResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.CjApplyResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class CjApplyRequest extends BaseRequest {
    public String customerId = "";
    public String houseId = "";
    public String userId = "";
    /**
     * The only non-string field; it defaults to 0, so an unset amount is posted as "0" rather than
     * empty.
     */
    public int amount;
    public String acreage = "";
    public String money = "";
    public String remark = "";

    public CjApplyRequest() {
        this.path = "/customer/cjApply";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("cid", this.customerId);
        this.paramMap.put("hid", this.houseId);
        this.paramMap.put("uid", this.userId);
        // String.valueOf turns the int into decimal text, e.g. amount 3 gives "3"; acreage and
        // money are strings and pass through unchanged.
        this.paramMap.put("amount", String.valueOf(this.amount));
        this.paramMap.put("acreage", this.acreage);
        this.paramMap.put("money", this.money);
        // remark is posted under the key "bz".
        this.paramMap.put("bz", this.remark);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        CjApplyResponse response = new CjApplyResponse();
        response.parse(result);
        return response;
    }
}
