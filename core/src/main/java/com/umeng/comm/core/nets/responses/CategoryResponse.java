/*
 * Turns the "items" array of a category reply into a list of Category beans, one per array entry,
 * in array order.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类列表响应的解析
 *
 */
public class CategoryResponse extends AbsResponse<List<Category>> {

    public CategoryResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new LinkedList<Category>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray categoryArray = mJsonObject
                .optJSONArray("items");
        // 处理一下当没有分类时的情况
        if (categoryArray == null) {
            // The immutable empty list replaces the LinkedList here, so nothing may add to result
            // after a reply without "items". A present but empty array instead keeps the empty
            // LinkedList.
            result = Collections.emptyList();
            return;
        }
        JSONObject categoryObject = null;
        Category category = null;
        int size = categoryArray.length();
        for (int i = 0; i < size; i++) {
            categoryObject = categoryArray.optJSONObject(i);
            category = BeanJsonParser.parseCategory(categoryObject);
            result.add(category);
        }
    }
}
