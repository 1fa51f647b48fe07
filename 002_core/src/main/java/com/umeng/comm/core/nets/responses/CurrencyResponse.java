package com.umeng.comm.core.nets.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"err_code":0,"cur_currency":10,"lock_currency":0,"items":[{"currency":5,"desc":"text","create_time":"time"}],"navigator":"url"}
 * <p>
 * 用户账户金额详情响应的解析，result为金额记录，每条为一个JSONObject
 */
public class CurrencyResponse extends AbsResponse<List<JSONObject>> {

    /**
     * 当前金额
     */
    public int currency;
    /**
     * 被锁定的金额
     */
    public int lockCurrency;

    public CurrencyResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<JSONObject>();
    }

    @Override
    protected void parseJsonObject() {
        currency = mJsonObject.optInt("cur_currency");
        lockCurrency = mJsonObject.optInt("lock_currency");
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
