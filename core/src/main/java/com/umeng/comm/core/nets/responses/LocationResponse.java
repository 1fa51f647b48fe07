/*
 * Reads the address string under "addr" as result.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"addr":"address"}
 * <p>
 * 根据经纬度获取地址响应的解析，result为地址
 */
public class LocationResponse extends AbsResponse<String> {

    public LocationResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = "";
    }

    @Override
    protected void parseJsonObject() {
        // optString returns an empty string when "addr" is absent, which matches the constructor's
        // default.
        result = mJsonObject.optString("addr");
    }
}
