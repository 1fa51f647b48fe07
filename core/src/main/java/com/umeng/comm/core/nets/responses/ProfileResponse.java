/*
 * Parses the "user" object into a CommUser with BeanJsonParser. LoginResponse extends this class
 * and relies on this step to fill its user.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import org.json.JSONObject;

/**
 * {"err_code":0,"user":{user... with fans_count, following_count, feed_count and medal_list}}
 * <p>
 * 用户个人资料响应的解析
 */
public class ProfileResponse extends AbsResponse<CommUser> {

    public ProfileResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new CommUser();
    }

    @Override
    protected void parseJsonObject() {
        // 出错时result保持为构造函数中的空CommUser
        if (errCode != NO_ERROR) {
            return;
        }
        // optJSONObject gives null when "user" is missing, and what parseUser does with null then
        // decides result.
        result = BeanJsonParser.parseUser(mJsonObject.optJSONObject("user"));
    }
}
