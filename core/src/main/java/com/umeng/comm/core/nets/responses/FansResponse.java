/*
 * Parses a user list reply (fans or followed users) from "items" into CommUser beans. They are
 * appended to the LinkedList result in array order through the overridable parseUser hook.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户粉丝/关注用户响应的解析
 */
public class FansResponse extends AbsResponse<List<CommUser>> {
    /**
     * 构造函数
     * 
     * @param jsonObject
     */
    public FansResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new LinkedList<CommUser>();
    }

    /**
     * Hook for subclasses to change how one user entry becomes a CommUser. parseUsers calls it
     * once for each object entry.
     */
    protected CommUser parseUser(JSONObject user) {
        return BeanJsonParser.parseUser(user);
    }

    /**
     * 解析Json的items数据
     * 
     * @param userArray
     */
    private void parseUsers(JSONArray userArray) {
        int len = userArray.length();
        JSONObject user = null;
        for(int i = 0; i < len; i++) {
            user = userArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so result can be shorter than the
            // array.
            if (user != null) {
                result.add(parseUser(user));
            }
        }

    }

    @Override
    protected void parseJsonObject() {
        JSONArray followArray = mJsonObject.optJSONArray("items");
        // The inherited isJsonArrayValid decides whether any user is parsed. When it fails, result
        // stays the empty list.
        if (!isJsonArrayValid(followArray)) {
            return;
        }
        parseUsers(followArray);
    }


}
