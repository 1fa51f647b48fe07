/*
 * Reads the points gained by one operation and the resulting total from the top level. No result
 * value is set.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * {"err_code":0,"add_point":5,"cur_point":30}
 * <p>
 * 增加积分响应的解析
 */
public class PointOPResponse extends Response {

    /**
     * 本次增加的积分
     */
    public int addPoint;
    /**
     * 增加后的积分
     */
    public int currentPoint;

    public PointOPResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        // These are read even when err_code is non-zero, and optInt makes both 0 if absent, so
        // check errCode before trusting them.
        addPoint = mJsonObject.optInt("add_point");
        currentPoint = mJsonObject.optInt("cur_point");
    }
}
