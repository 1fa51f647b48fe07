/*
 * Base for list responses that keep each "items" entry as a raw JSONObject. Subclasses read their
 * extra top-level fields and then call this parseJsonObject.
 */
package com.umeng.comm.core.nets.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"err_code":0,"items":[{...}],"navigator":"url"}
 * <p>
 * 列表响应的解析，result中每一项为一个JSONObject
 */
public class JsonItemsResponse extends AbsResponse<List<JSONObject>> {

    public JsonItemsResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<JSONObject>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray itemArray = mJsonObject.optJSONArray("items");
        // Without a valid array, result stays the empty list set in the constructor.
        if (!isJsonArrayValid(itemArray)) {
            return;
        }
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject item = itemArray.optJSONObject(i);
            // Entries that are not objects are dropped. For example, items [{...}, 3, {...}]
            // yields two entries.
            if (item != null) {
                result.add(item);
            }
        }
    }
}
