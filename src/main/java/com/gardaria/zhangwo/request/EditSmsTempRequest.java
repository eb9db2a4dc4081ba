/*
 * Posts sid, a type and content text to the edit-SMS-template path and parses the reply as an
 * EditSmsTempResponse.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.EditSmsTempResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class EditSmsTempRequest extends BaseRequest {
    public String sid = "";
    public String type = "";
    public String content = "";

    public EditSmsTempRequest() {
        this.path = "/notice/editsmstemp";
    }

    @Override
    protected final void buildParams() {
        this.paramMap.put("sid", this.sid);
        // type and content travel under the single-letter keys t and c, while sid keeps its own
        // name; all three are posted as given.
        this.paramMap.put("t", this.type);
        this.paramMap.put("c", this.content);
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        EditSmsTempResponse response = new EditSmsTempResponse();
        response.parse(result);
        return response;
    }
}
