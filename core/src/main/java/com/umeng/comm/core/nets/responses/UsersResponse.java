/*
 * Parses user list replies by inheriting FansResponse unchanged; it adds only its own type name.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"items":[user...],"navigator":"url"}
 * <p>
 * 用户列表响应的解析（推荐用户、活跃用户、搜索用户），解析方式与FansResponse相同
 */
public class UsersResponse extends FansResponse {

    public UsersResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
