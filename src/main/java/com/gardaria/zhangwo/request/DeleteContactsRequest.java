/*
 * Posts a user id and a list of contact ids to the contact delete path, packing the ids into a
 * JSON array string, and parses the reply as a LogoutResponse.
 */
package com.gardaria.zhangwo.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.LogoutResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class DeleteContactsRequest extends BaseRequest {
    public String userId = "";
    /**
     * Raw list; elements go into the JSON as they are, so a String id stays quoted.
     */
    public List contactIds = new ArrayList();

    public DeleteContactsRequest() {
        this.path = "/contact/todel";
    }

    @Override
    protected final void buildParams() throws JSONException {
        this.paramMap.put("uid", this.userId);
        JSONArray contactArray = new JSONArray();
        // Each id becomes its own object, e.g. ids "7" and "9" give datas
        // [{"cid":"7"},{"cid":"9"}]; an empty list gives "[]".
        for (int i = 0; i < this.contactIds.size(); i++) {
            JSONObject contactObject = new JSONObject();
            contactObject.put("cid", this.contactIds.get(i));
            contactArray.put(contactObject);
        }
        this.paramMap.put("datas", contactArray.toString());
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        LogoutResponse response = new LogoutResponse();
        response.parse(result);
        return response;
    }
}
