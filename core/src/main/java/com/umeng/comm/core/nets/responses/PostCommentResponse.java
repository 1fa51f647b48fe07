/*
 * Parses the posted comment from the response's top-level keys into a Comment, using
 * BeanJsonParser.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import org.json.JSONObject;

/**
 * {"err_code":0, comment...} (the new comment's keys at the top level)
 * <p>
 * 发表评论后返回该评论的解析
 */
public class PostCommentResponse extends AbsResponse<Comment> {

    public PostCommentResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new Comment();
    }

    @Override
    protected void parseJsonObject() {
        // 出错时result保持为构造函数中的空Comment
        if (errCode != NO_ERROR) {
            return;
        }
        // The whole body, err_code included, goes to parseComment, because the comment's fields
        // are not nested under a key.
        result = BeanJsonParser.parseComment(mJsonObject);
    }
}
