/*
 * Parses one topic from the response's top-level keys into a Topic, using BeanJsonParser.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import org.json.JSONObject;

/**
 * {"err_code":0, topic...} (the topic's keys at the top level, as FeedItemResponse reads a feed)
 * <p>
 * 单个话题响应的解析
 */
public class TopicItemResponse extends AbsResponse<Topic> {

    public TopicItemResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new Topic();
    }

    @Override
    protected void parseJsonObject() {
        // 出错时result保持为构造函数中的空Topic
        if (errCode != NO_ERROR) {
            return;
        }
        // The whole response object is passed, err_code included, because the topic's fields sit
        // at the top level rather than under a key.
        result = BeanJsonParser.parseTopic(mJsonObject);
    }
}
