/*
 * Queries the nodeal path with a keyword, several type filters, a time range and a page number,
 * then parses the reply into a CustomerWarningResponse. fillParams copies all eleven fields into
 * params under short wire keys.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.CustomerWarningResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 未成交客户
 */
public final class CustomerNoDealRequest extends BaseRequest {
    public static final String PATH = "/customer/nodeal";

    public String userId = "";
    public String keyword = "";
    public String gType = "";
    /**
     * ttime, sType and tType default to "0", while the other public fields default to empty. These
     * three therefore carry "0" when left unset.
     */
    public String ttime = "0";
    public String sType = "0";
    public String tType = "0";
    public String startTime = "";
    public String endTime = "";
    private String pageSize = "";
    public String pageNo = "";
    private String orderCount = "0";

    public CustomerNoDealRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        params.put("uid", userId);
        // Field names and keys differ here: keyword is sent as clike, gType as gtype, sType as
        // stype and tType as ttype.
        params.put("clike", keyword);
        params.put("gtype", gType);
        params.put("ttime", ttime);
        params.put("stype", sType);
        params.put("ttype", tType);
        params.put("start", startTime);
        params.put("end", endTime);
        params.put("psize", pageSize);
        params.put("pno", pageNo);
        params.put("order_c", orderCount);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        CustomerWarningResponse returnObject = new CustomerWarningResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
