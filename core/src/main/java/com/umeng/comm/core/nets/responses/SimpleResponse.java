/*
 * Serves actions with no payload beyond success. It keeps only the created object's "id", which is
 * read whether or not err_code is zero.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * {"err_code":0,"err_msg":"","id":"id of what was made, e.g. a like or a comment"}
 * <p>
 * 只有操作结果的响应，如点赞、评论、删除、举报等。
 */
public class SimpleResponse extends Response {

    /**
     * 操作所创建对象的id，没有时为空字符串
     */
    public String id = "";

    public SimpleResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        // optString yields "" when "id" is absent, which matches the field default.
        id = mJsonObject.optString("id");
    }

}
