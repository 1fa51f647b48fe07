/*
 * Feed ranking reply, parsed exactly as FeedsResponse, since it adds no fields or overrides.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * Feed排行响应的解析
 */
public class FeedsRankResponse extends FeedsResponse {

    public FeedsRankResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
