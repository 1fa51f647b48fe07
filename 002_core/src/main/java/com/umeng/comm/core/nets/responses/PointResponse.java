package com.umeng.comm.core.nets.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"err_code":0,"cur_point":30,"items":[{"point":5,"desc":"text","create_time":"time"}],"navigator":"url"}
 * <p>
 * 用户积分详情响应的解析，result为积分记录，每条为一个JSONObject
 */
public class PointResponse extends AbsResponse<List<JSONObject>> {

    /**
     * 当前积分
     */
    public int currentPoint;

    public PointResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<JSONObject>();
    }

    @Override
    protected void parseJsonObject() {
        currentPoint = mJsonObject.optInt("cur_point");
        JSONArray itemArray = mJsonObject.optJSONArray("items");
        if (!isJsonArrayValid(itemArray)) {
            return;
        }
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject item = itemArray.optJSONObject(i);
            if (item != null) {
                result.add(item);
            }
        }
    }
}
