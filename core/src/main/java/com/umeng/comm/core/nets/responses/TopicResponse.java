/*
 * Turns a topic list reply into a List<Topic>. The constructor seeds result with an empty
 * LinkedList. parseJsonObject then walks the "items" array and hands each entry to
 * BeanJsonParser.parseTopic, appending the topics in array order.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"err_code":0,"items":[topic...],"navigator":"url"}
 * <p>
 * 话题列表响应的解析
 */
public class TopicResponse extends AbsResponse<List<Topic>> {

    public TopicResponse(JSONObject jsonObject) {
        super(jsonObject);
        // result starts as an empty list, so a reply without a usable items array still yields an
        // empty list rather than null.
        result = new LinkedList<Topic>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray topicArray = mJsonObject.optJSONArray("items");
        if (!isJsonArrayValid(topicArray)) {
            return;
        }
        int size = topicArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject topicObject = topicArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array, e.g. 3 entries with one null give 2 topics.
            if (topicObject != null) {
                result.add(BeanJsonParser.parseTopic(topicObject));
            }
        }
    }
}
