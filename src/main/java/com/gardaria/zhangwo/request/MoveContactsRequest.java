/*
 * Posts a user id, a list of contacts and a list of group ids to the contact move-to path, packing
 * each list into a JSON array string, and parses the reply as a MoveContactsResponse. Contacts go
 * under "datas" and group ids under "gids".
 */
package com.gardaria.zhangwo.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gardaria.zhangwo.model.ApiResponse;
import com.gardaria.zhangwo.model.Contact;
import com.gardaria.zhangwo.model.MoveContactsResponse;
import com.gardaria.zhangwo.util.HttpResult;
import com.gardaria.zhangwo.util.HttpUtil;

public final class MoveContactsRequest extends BaseRequest {
    public String userId = "";
    /**
     * Raw list that must hold only Contact objects, since any other element fails the cast in
     * buildParams; each id must be non-null, because it is compared with equals.
     */
    public List contacts = new ArrayList();
    public List groupIds = new ArrayList();

    public MoveContactsRequest() {
        this.path = "/contact/moveto";
    }

    @Override
    protected final void buildParams() throws JSONException {
        this.paramMap.put("uid", this.userId);
        JSONArray contactArray = new JSONArray();
        for (int i = 0; i < this.contacts.size(); i++) {
            Contact contact = (Contact) this.contacts.get(i);
            JSONObject contactObject = new JSONObject();
            // contacts without an id are sent by name and phone only
            if (!contact.id.equals("")) {
                contactObject.put("cid", contact.id);
            }
            // Name and phone are always written, e.g. a contact with id "", name "A" and phone "1"
            // becomes {"cname":"A","phone":"1"}.
            contactObject.put("cname", contact.name);
            contactObject.put("phone", contact.phone);
            contactArray.put(contactObject);
        }
        this.paramMap.put("datas", contactArray.toString());
        // Group ids go in as they are, e.g. "3" and "5" give gids ["3","5"]; an empty list gives
        // "[]".
        JSONArray groupIdArray = new JSONArray();
        for (int i = 0; i < this.groupIds.size(); i++) {
            groupIdArray.put(this.groupIds.get(i));
        }
        this.paramMap.put("gids", groupIdArray.toString());
    }

    public final ApiResponse fetch() {
        HttpResult result = HttpUtil.post(this.url(), this.params());
        MoveContactsResponse response = new MoveContactsResponse();
        response.parse(result);
        return response;
    }
}
