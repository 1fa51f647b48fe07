/*
 * Parses the session list as JsonItemsResponse does. A create-session call returns the new session
 * as the single entry of result.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"items":[{"id":"session id","user":{user...},"last_message":"text","unread_count":0,"update_time":"time"}],"navigator":"url"} (creating a session answers the new session as the one item)
 * <p>
 * 私信会话列表响应的解析，每个会话为一个JSONObject
 */
public class MessageSessionResponse extends JsonItemsResponse {

    public MessageSessionResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
