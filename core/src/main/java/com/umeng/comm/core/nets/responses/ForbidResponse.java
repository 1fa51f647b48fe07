/*
 * Reply for a muted user that carries only what the base Response parses, because parseJsonObject
 * reads nothing more.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * 用户被禁言时的处理
 * 
 */
public class ForbidResponse extends Response {
    
    public ForbidResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
    
    @Override
    protected void parseJsonObject() {
        // 在这里没有需要解析的
    }

}
