/*
 * Base for paged list and single-item replies: it holds a typed result plus two page-level fields.
 * parseCoreJson runs the inherited core parsing, then reads the next-page navigator and the
 * guest-visit flag from mJsonObject. Subclasses fill result in their own parseJsonObject.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public abstract class AbsResponse<T> extends Response {
    /**
     * 服务器返回的结果数据
     */
    public T result;
    /**
     * 下一页URL
     */
    public String nextPageUrl;
    /**
     * 是否是游客访问
     */
    public boolean isVisit;

    public AbsResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseCoreJson() {
        super.parseCoreJson();
        // 解析下一页URL地址
        parseNavigator(mJsonObject);
        // 是否是游客
        parseVisit();
    }

    /**
     * 解析是否是游客模式
     */
    protected void parseVisit() {
        // optBoolean gives false when "visit" is absent or is not a boolean.
        isVisit = mJsonObject.optBoolean("visit");
    }

    /**
     * 解析下一页的导航
     * 
     * @param jsonObject
     */
    protected void parseNavigator(JSONObject jsonObject) {
        // Reads mJsonObject. A missing key yields "", and the literal text "null" is mapped to ""
        // below, so an empty nextPageUrl is the one value that means no further page.
        nextPageUrl = mJsonObject.optString("navigator");
        /****************************************************
         * 因为服务器返回的数据中，可能navigator是这样的：
         * "navigator": "null"
         * 
         */
        if (nextPageUrl != null && nextPageUrl.equals("null")) {
            nextPageUrl = "";
        }
    }

}
