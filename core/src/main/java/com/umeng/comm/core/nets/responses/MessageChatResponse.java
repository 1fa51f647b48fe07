/*
 * Keeps the sent message's "item" object as result, without parsing it into a bean.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"item":{"id":"id","content":"text","create_time":"time","creator":{user...}}}
 * <p>
 * 发送私信响应的解析，result为发出的私信，与MessageChatListResponse中的一条相同
 */
public class MessageChatResponse extends AbsResponse<JSONObject> {

    public MessageChatResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new JSONObject();
    }

    @Override
    protected void parseJsonObject() {
        JSONObject item = mJsonObject.optJSONObject("item");
        // Without an "item" object, result is not replaced and stays the empty JSONObject from the
        // constructor.
        if (item != null) {
            result = item;
        }
    }
}
