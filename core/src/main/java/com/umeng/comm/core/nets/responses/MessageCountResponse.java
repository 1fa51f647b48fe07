/*
 * Uses MsgCountResponse's parsing unchanged, so it writes the unread counts into the shared
 * CommConfig message counts.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"msg_box":{"like":0,"at":0,"notice":0,"private_msg":0,"fans":0,"comment":0,"total":0}}
 * <p>
 * 用户新消息数量响应的解析，与MsgCountResponse相同
 */
public class MessageCountResponse extends MsgCountResponse {

    public MessageCountResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
