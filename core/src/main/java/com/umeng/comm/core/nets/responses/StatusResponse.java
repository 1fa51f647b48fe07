/*
 * Reads the community's feed, user and topic totals from top-level keys into three public int
 * fields. Each field is 0 when its key is missing, since optInt falls back to 0.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * {"err_code":0,"feed_count":0,"user_count":0,"topic_count":0}
 * <p>
 * 社区统计信息响应的解析
 */
public class StatusResponse extends Response {

    public int feedCount;
    public int userCount;
    public int topicCount;

    public StatusResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        feedCount = mJsonObject.optInt("feed_count");
        userCount = mJsonObject.optInt("user_count");
        topicCount = mJsonObject.optInt("topic_count");
    }
}
