/*
 * Deletes one message template by posting its id to the delsmstemp path, then parses the reply
 * into a DelSmsTempResponse. Only the template id is sent; no user id goes with it.
 */
package com.gardaria.zhangwo.request;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.DelSmsTempResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

/**
 * 删除短信模板
 */
public final class NoticeDelSmsTempRequest extends BaseRequest {
    public static final String PATH = "/notice/delsmstemp";
    public String templateId = "";

    public NoticeDelSmsTempRequest() {
        path = PATH;
    }

    @Override
    protected final void fillParams() {
        // templateId travels under sid.
        params.put("sid", templateId);
    }

    /**
     * 执行该请求。
     */
    public final ApiResponse execute() {
        final HttpResult resp = HttpUtil.post(getUrl(), getParams());
        DelSmsTempResponse returnObject = new DelSmsTempResponse();
        returnObject.parse(resp);
        return returnObject;
    }
}
