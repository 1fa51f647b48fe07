/*
 * Reads whether guest mode is open from "community_guest_open" into guestStatus. The value stays 0
 * when the key or the whole object is missing.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.Log;

import org.json.JSONObject;

/**
 * 游客模式开启状态响应的解析
 */
public class GuestStatusResponse extends Response {

    public int guestStatus;
    public String id;

    public GuestStatusResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        if (mJsonObject != null) {
            guestStatus = mJsonObject.optInt("community_guest_open");
            Log.e("xxxxxx", "guest=" + guestStatus);
        }
        
    }

}
