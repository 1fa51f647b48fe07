/*
 * Reads the current point total, then collects the "items" point records as JSONObjects through
 * JsonItemsResponse.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"cur_point":30,"items":[{"point":5,"desc":"text","create_time":"time"}],"navigator":"url"}
 * <p>
 * 用户积分详情响应的解析，result为积分记录，每条为一个JSONObject
 */
public class PointResponse extends JsonItemsResponse {

    /**
     * 当前积分
     */
    public int currentPoint;

    public PointResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        currentPoint = mJsonObject.optInt("cur_point");
        // Runs last, so currentPoint is set even when the parent returns early because the items
        // array is missing.
        super.parseJsonObject();
    }
}
