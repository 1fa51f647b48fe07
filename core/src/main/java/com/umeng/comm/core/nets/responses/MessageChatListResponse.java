/*
 * Parses a chat's message list exactly as JsonItemsResponse does, with no fields or steps of its
 * own. Each result entry is one message object.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"items":[{"id":"id","content":"text","create_time":"time","creator":{user...}}],"navigator":"url"}
 * <p>
 * 会话中私信列表响应的解析，每条私信为一个JSONObject
 */
public class MessageChatListResponse extends JsonItemsResponse {

    public MessageChatListResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
