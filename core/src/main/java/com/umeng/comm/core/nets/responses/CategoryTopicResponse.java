/*
 * Turns the "items" array of a category's topic reply into a list of Topic beans, one per array
 * entry, in array order.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类下话题列表响应的解析
 * 
 */
public class CategoryTopicResponse extends AbsResponse<List<Topic>> {

    public CategoryTopicResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new LinkedList<Topic>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray topicArray = mJsonObject.optJSONArray("items");
        // 处理一下当没有话题时的情况
        if (topicArray == null) {
            // A missing array swaps in Collections.emptyList(), which rejects add. A present but
            // zero-length array keeps the mutable LinkedList from the constructor.
            result = Collections.emptyList();
            return;
        }
        JSONObject topicObject = null;
        Topic topic = null;
        int size = topicArray.length();
        for (int i = 0; i < size; i++) {
            // Entries that are not JSON objects come back from optJSONObject as null and are still
            // passed to parseTopic.
            topicObject = topicArray.optJSONObject(i);
            topic = BeanJsonParser.parseTopic(topicObject);
            result.add(topic);
        }
    }
}
