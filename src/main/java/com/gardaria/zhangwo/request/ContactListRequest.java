/*
 * Posts a contact-list query (user id, group id, keyword and paging values) to the contact list
 * path and parses the reply as a PersonListResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.PersonListResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class ContactListRequest extends BaseRequest {
    public String userId = "";
    public String groupId = "";
    public String keyword = "";
    /**
     * Private and never assigned in this final class, so psize is always posted as an empty
     * string.
     */
    private String pageSize = "";
    public String pageNo = "";

    public ContactListRequest() {
        this.path = "/contact/list";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("uid", this.userId);
        this.paramMap.put("gid", this.groupId);
        // keyword goes out under "like"; an empty keyword is still sent.
        this.paramMap.put("like", this.keyword);
        this.paramMap.put("psize", this.pageSize);
        this.paramMap.put("pno", this.pageNo);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        PersonListResponse response = new PersonListResponse();
        response.parse(result);
        return response;
    }
}
