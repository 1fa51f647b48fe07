/*
 * Stores the unread counts in the MessageCount object held by CommConfig.getConfig() rather than
 * in the response, so any code reading that config sees the new numbers. No result value is set.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * {"err_code":0,"msg_box":{"like":0,"at":0,"notice":0,"private_msg":0,"fans":0,"comment":0,"total":0}}
 * <p>
 * 未读消息数量响应的解析，与ConfigResponse一样把数量写入CommConfig的mMessageCount
 */
public class MsgCountResponse extends Response {

    public MsgCountResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        JSONObject msgJsonObj = mJsonObject.optJSONObject("msg_box");
        // 出错或者没有"msg_box"时保留原有的数量
        if (errCode != NO_ERROR || msgJsonObj == null) {
            return;
        }
        // optInt sets any count missing from msg_box to 0 rather than keeping its old value. Only
        // a wholly missing msg_box keeps the old counts.
        CommConfig.MessageCount count = CommConfig.getConfig().mMessageCount;
        count.unReadLikesCount = msgJsonObj.optInt("like");
        count.unReadAtCount = msgJsonObj.optInt("at");
        count.unReadNotice = msgJsonObj.optInt("notice");
        count.unReadSessionsCount = msgJsonObj.optInt("private_msg");
        count.newFansCount = msgJsonObj.optInt("fans");
        count.unReadCommentsCount = msgJsonObj.optInt("comment");
        // "total" is taken from the server as given; it is not summed from the other counts here.
        count.unReadTotal = msgJsonObj.optInt("total");
    }
}
