/*
 * Applies a config reply to the shared CommConfig. Unread message counters come from "msg_box",
 * and the upload policy plus feed and comment length limits come from "config". The two steps
 * write different fields, and either section may be absent, in which case that step changes
 * nothing.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.Log;

import org.json.JSONObject;

/**
 * 配置响应结果的解析类，主要是解析出Message相关信息以及一些默认配置信息
 */
public class ConfigResponse extends Response {

    public ConfigResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        Log.w("config", mJsonObject.toString());
        parseMessageCount();
        parseConfig();
    }
    
    
    private void parseMessageCount() {
        CommConfig commConfig = CommConfig.getConfig();
        JSONObject msgJsonObj = mJsonObject.optJSONObject("msg_box");
        if (msgJsonObj == null) {
            return;
        }
        // Once msg_box exists, every counter is overwritten. A key missing inside it becomes 0
        // through optInt, which clears the earlier count.
        commConfig.mMessageCount.unReadLikesCount = msgJsonObj.optInt("like");
        commConfig.mMessageCount.unReadAtCount = msgJsonObj.optInt("at");
        commConfig.mMessageCount.unReadNotice = msgJsonObj.optInt("notice");
        commConfig.mMessageCount.unReadSessionsCount = msgJsonObj.optInt("private_msg");
        commConfig.mMessageCount.newFansCount = msgJsonObj.optInt("fans");
        commConfig.mMessageCount.unReadCommentsCount = msgJsonObj.optInt("comment");
        commConfig.mMessageCount.unReadTotal = msgJsonObj.optInt("total");
    }
    
    
    private void parseConfig() {
        JSONObject jsonObject = mJsonObject.optJSONObject("config");
        if (jsonObject == null) {
            return;
        }
        int feedLen = jsonObject.optInt("feed_length");
        int commentLen = jsonObject.optInt("comment_length");
        // The upload policy is set even when image_setting is absent, in which case optInt passes
        // 0.
        CommConfig.setUploadPolicy(jsonObject.optInt("image_setting"));
        CommConfig commConfig = CommConfig.getConfig();
        // Length limits change only for positive values, so 0 or a missing key keeps the current
        // limit. For example, feed_length 0 and comment_length 140 leave mFeedLen as it was and
        // set mCommentLen to 140.
        if (feedLen > 0) {
            commConfig.mFeedLen = feedLen;
        }
        if (commentLen > 0) {
            commConfig.mCommentLen = commentLen;
        }
    }

}
