package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.EditSaveResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class EditSaveRequest extends BaseRequest {
    public String customerId = "";
    public String name = "";
    public String birthday = "";
    public String sex = "";
    public String gradeType = "";
    public String dealIntent = "";
    public String getWay = "";
    public String houseType = "";
    public String age = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String zyNum = "";
    public String family = "";
    public String traffic = "";
    public String zyAim = "";
    public String occupation = "";
    public String activeArea = "";
    public String remark = "";

    public EditSaveRequest() {
        this.path = "/customer/editsave";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("age", this.age);
        this.paramMap.put("birthday", this.birthday);
        this.paramMap.put("bz", this.remark);
        this.paramMap.put("cid", this.customerId);
        this.paramMap.put("city", this.city);
        this.paramMap.put("cjyx", this.dealIntent);
        this.paramMap.put("cname", this.name);
        this.paramMap.put("district", this.district);
        this.paramMap.put("family", this.family);
        this.paramMap.put("getway", this.getWay);
        this.paramMap.put("grade_type", this.gradeType);
        this.paramMap.put("hd_dq", this.activeArea);
        this.paramMap.put("house_type", this.houseType);
        this.paramMap.put("occupation", this.occupation);
        this.paramMap.put("province", this.province);
        this.paramMap.put("sex", this.sex);
        this.paramMap.put("traffic", this.traffic);
        this.paramMap.put("zy_num", this.zyNum);
        this.paramMap.put("zyaim", this.zyAim);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        EditSaveResponse response = new EditSaveResponse();
        response.parse(result);
        return response;
    }
}
