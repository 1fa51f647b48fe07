/*
 * Parses a feed's comment list from "items" into Comment beans in array order. Every comment gets
 * the response-level next-page URL, so each one carries the paging position of its page.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;
import com.umeng.comm.core.utils.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feed评论列表的解析
 */
public class CommentResponse extends AbsResponse<List<Comment>> {


    public CommentResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new LinkedList<Comment>();
    }
    
    @Override
    protected void parseJsonObject() {
        JSONArray commentJSONArray = mJsonObject.optJSONArray("items");
        // A missing or zero-length array leaves result as the empty LinkedList from the
        // constructor.
        if (commentJSONArray != null && commentJSONArray.length() != 0) {
            JSONObject commentJSONObject = null;
            Comment comment = null;
            int size = commentJSONArray.length();
            for (int i = 0; i < size; i++) {
                commentJSONObject = commentJSONArray.optJSONObject(i);
                comment = BeanJsonParser.parseComment(commentJSONObject);
                // This uses the value parseNavigator stores, where "null" became "", so all
                // comments of one page share the same URL.
                comment.nextPageUrl = nextPageUrl;
                Log.d("comment", nextPageUrl+"");
                result.add(comment);
            }
        }
    }

}
