/*
 * Builds on ProfileResponse. On success it reads the user through the parent, then the token, its
 * expiry and the first-login flag; on error all of them keep their defaults.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"user":{user...},"access_token":"token","expire":7200,"first_login":true}
 * <p>
 * 登录、注册响应的解析。"first_login"为true表示首次登录（本次登录时新注册）。
 */
public class LoginResponse extends ProfileResponse {

    /**
     * 登录后的access token，出错时为空字符串
     */
    public String accessToken = "";
    /**
     * token过期时间
     */
    public int expireIn;
    /**
     * 是否是首次登录
     */
    public boolean isFirstTimeLogin;

    public LoginResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        // 出错时result保持为空CommUser，token为空字符串
        if (errCode != NO_ERROR) {
            // This return also skips super.parseJsonObject, and it leaves expireIn at 0 and
            // isFirstTimeLogin false.
            return;
        }
        super.parseJsonObject();
        // A missing "access_token" gives "", the same as the field default.
        accessToken = mJsonObject.optString("access_token");
        expireIn = mJsonObject.optInt("expire");
        isFirstTimeLogin = mJsonObject.optBoolean("first_login");
    }

}
