/*
 * Reads the unread feed count from "unread_count" into an Integer result that starts at 0.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"unread_count":3}
 * <p>
 * 用户未读Feed数量响应的解析
 */
public class UnreadFeedCountResponse extends AbsResponse<Integer> {

    public UnreadFeedCountResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = 0;
    }

    @Override
    protected void parseJsonObject() {
        // optInt gives 0 when the key is missing or not numeric, so the result is never null.
        result = mJsonObject.optInt("unread_count");
    }
}
