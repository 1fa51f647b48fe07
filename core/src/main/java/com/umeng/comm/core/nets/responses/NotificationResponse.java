/*
 * Parses the notification list exactly as JsonItemsResponse does. Each notification is kept as a
 * raw JSONObject, with no extra fields.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"items":[{"id":"id","content":"text","create_time":"time","creator":{user...}}],"navigator":"url"}
 * <p>
 * 通知列表响应的解析，每条通知为一个JSONObject
 */
public class NotificationResponse extends JsonItemsResponse {

    public NotificationResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
