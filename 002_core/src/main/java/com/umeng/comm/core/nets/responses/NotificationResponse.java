package com.umeng.comm.core.nets.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"err_code":0,"items":[{"id":"id","content":"text","create_time":"time","creator":{user...}}],"navigator":"url"}
 * <p>
 * 通知列表响应的解析，每条通知为一个JSONObject
 */
public class NotificationResponse extends AbsResponse<List<JSONObject>> {

    public NotificationResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<JSONObject>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray itemArray = mJsonObject.optJSONArray("items");
        if (!isJsonArrayValid(itemArray)) {
            return;
        }
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject item = itemArray.optJSONObject(i);
            if (item != null) {
                result.add(item);
            }
        }
    }
}
