/*
 * Posts a full customer profile edit, nineteen string fields keyed to the server's short names,
 * and returns the reply parsed as an EditSaveResponse. Every field defaults to an empty string and
 * is sent unconditionally, so a field the caller leaves unset is posted as empty rather than left
 * out. Unlike UpdateInfoRequest, nothing here skips blank values.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.EditSaveResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class EditSaveRequest extends BaseRequest {
    public String customerId = "";
    public String customerName = "";
    public String birthday = "";
    public String sex = "";
    public String gradeType = "";
    public String intention = "";
    public String channel = "";
    public String houseType = "";
    /**
     * age is a string, posted as typed with no numeric check.
     */
    public String age = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String zyNum = "";
    public String family = "";
    public String traffic = "";
    public String purpose = "";
    public String occupation = "";
    public String hdArea = "";
    public String remark = "";

    public EditSaveRequest() {
        this.path = "/customer/editsave";
    }

    @Override
    protected final void buildParams() {
        // The puts run in alphabetical order of key, not field order, and several keys differ from
        // their fields: remark is bz, intention is cjyx, customerName is cname, channel is getway,
        // hdArea is hd_dq and purpose is zyaim.
        this.paramMap.put("age", this.age);
        this.paramMap.put("birthday", this.birthday);
        this.paramMap.put("bz", this.remark);
        this.paramMap.put("cid", this.customerId);
        this.paramMap.put("city", this.city);
        this.paramMap.put("cjyx", this.intention);
        this.paramMap.put("cname", this.customerName);
        this.paramMap.put("district", this.district);
        this.paramMap.put("family", this.family);
        this.paramMap.put("getway", this.channel);
        this.paramMap.put("grade_type", this.gradeType);
        this.paramMap.put("hd_dq", this.hdArea);
        this.paramMap.put("house_type", this.houseType);
        this.paramMap.put("occupation", this.occupation);
        this.paramMap.put("province", this.province);
        this.paramMap.put("sex", this.sex);
        this.paramMap.put("traffic", this.traffic);
        this.paramMap.put("zy_num", this.zyNum);
        this.paramMap.put("zyaim", this.purpose);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        EditSaveResponse response = new EditSaveResponse();
        response.parse(result);
        return response;
    }
}
