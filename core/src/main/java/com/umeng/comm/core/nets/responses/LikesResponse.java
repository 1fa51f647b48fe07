/*
 * Parses a like list reply into result, an ArrayList of Like beans in array order, after checking
 * the inherited error code.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赞列表响应的解析
 * 
 */
public class LikesResponse extends AbsResponse<List<Like>> {

    public LikesResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        // On an error code nothing is parsed and result is never assigned, so callers get null
        // rather than an empty list.
        if (errCode != NO_ERROR) {
            Log.w(TAG, "### 请求失败 : err_code = " + errCode + ", err_msg = " + errMsg);
            return;
        }
        // A fresh list is made on every success, so a valid reply without usable "items" yields an
        // empty list rather than null. parseNavigator then re-reads "navigator" with the same
        // "null"-to-"" rule.
        result = new ArrayList<Like>();
        // 解析Navigator导航数据
        parseNavigator(mJsonObject);
        // 解析喜欢列表
        parseLikes(mJsonObject);
        
    }

    /**
     * 解析Like列表
     * 
     * @param jsonObject
     */
    private void parseLikes(JSONObject jsonObject) {
        JSONArray likeArray = jsonObject.optJSONArray("items");
        // When the inherited isJsonArrayValid rejects the array, the empty list stays. Otherwise
        // every entry, object or not, goes to parseLike, and its return value is added.
        if (!isJsonArrayValid(likeArray)) {
            return;
        }
        Like like = null;
        int size = likeArray.length();
        for (int i = 0; i < size; i++) {
            like = BeanJsonParser.parseLike(likeArray.optJSONObject(i));
            result.add(like);
        }
    }

}
