/*
 * Takes the new avatar's URL from "icon_url" as result.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"icon_url":"url"}
 * <p>
 * 更新用户头像响应的解析，result为新头像的url
 */
public class PortraitUploadResponse extends AbsResponse<String> {

    public PortraitUploadResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = "";
    }

    @Override
    protected void parseJsonObject() {
        // There is no error check, so an error body without "icon_url" gives an empty string.
        result = mJsonObject.optString("icon_url");
    }
}
