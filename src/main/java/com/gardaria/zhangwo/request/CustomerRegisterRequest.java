/*
 * Submits a new customer record for a user. The caller fills the public string fields, and execute
 * posts them to the register path and parses the reply into a CustomerIdResponse. Every field is a
 * string that defaults to empty, so values such as age or nextTime must already be formatted by
 * the caller. fillParams sends all twenty-four fields, including any left empty.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.CustomerIdResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 录入客户
 */
public final class CustomerRegisterRequest extends BaseRequest {
    public static final String PATH = "/customer/register";

    public String userId = "";
    public String headImage = "";
    public String djType = "";
    public String gradeType = "";
    public String customerName = "";
    public String sex = "";
    public String phone = "";
    public String getWay = "";
    public String houseType = "";
    public String age = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String zyNum = "";
    public String family = "";
    public String purpose = "";
    public String occupation = "";
    public String traffic = "";
    public String hdArea = "";
    public String focus = "";
    public String nodus = "";
    public String remark = "";
    public String nextType = "";
    public String nextTime = "";

    public CustomerRegisterRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // Unlike most requests here, the user id goes out as userid rather than uid.
        params.put("userid", userId);
        params.put("headimg", headImage);
        params.put("dj_type", djType);
        params.put("grade_type", gradeType);
        // customerName is sent as cname.
        params.put("cname", customerName);
        params.put("sex", sex);
        params.put("phone", phone);
        params.put("getway", getWay);
        params.put("house_type", houseType);
        params.put("age", age);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("zy_num", zyNum);
        params.put("family", family);
        // Some keys differ from their field names: purpose is sent as zyaim, hdArea as hd_dq and
        // remark as bz.
        params.put("zyaim", purpose);
        params.put("occupation", occupation);
        params.put("traffic", traffic);
        params.put("hd_dq", hdArea);
        params.put("focus", focus);
        params.put("nodus", nodus);
        params.put("bz", remark);
        params.put("next_type", nextType);
        params.put("next_time", nextTime);

    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        // The reply is parsed into a CustomerIdResponse and returned as the base ApiResponse.
        CustomerIdResponse returnObject = new CustomerIdResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
