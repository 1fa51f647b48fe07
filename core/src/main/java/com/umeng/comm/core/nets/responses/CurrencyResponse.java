/*
 * Reads the current and locked currency from the top level, then lets JsonItemsResponse collect
 * the "items" records as raw JSONObjects.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"cur_currency":10,"lock_currency":0,"items":[{"currency":5,"desc":"text","create_time":"time"}],"navigator":"url"}
 * <p>
 * 用户账户金额详情响应的解析，result为金额记录，每条为一个JSONObject
 */
public class CurrencyResponse extends JsonItemsResponse {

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
    }

    @Override
    protected void parseJsonObject() {
        // optInt gives 0 when a key is missing or not numeric, so both amounts read 0 on an error
        // body.
        currency = mJsonObject.optInt("cur_currency");
        lockCurrency = mJsonObject.optInt("lock_currency");
        // The parent call comes after the fields are read, so its early return on a missing array
        // cannot skip them.
        super.parseJsonObject();
    }
}
