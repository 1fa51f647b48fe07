/*
 * Turns the "items" array of an album response into a list of ImageItem, one per JSON object, with
 * BeanJsonParser building each one.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"err_code":0,"items":[{"360":"url","750":"url","origin":"url"}],"navigator":"url"}
 * <p>
 * 用户相册响应的解析
 */
public class AlbumResponse extends AbsResponse<List<ImageItem>> {

    public AlbumResponse(JSONObject jsonObject) {
        super(jsonObject);
        // Starts result as an empty list, so it is an empty album rather than unset when parsing
        // adds nothing.
        result = new ArrayList<ImageItem>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray imageArray = mJsonObject.optJSONArray("items");
        // optJSONArray gives null when "items" is missing, so returning here leaves result as the
        // list it already holds.
        if (!isJsonArrayValid(imageArray)) {
            return;
        }
        for (int i = 0; i < imageArray.length(); i++) {
            JSONObject imageObject = imageArray.optJSONObject(i);
            // optJSONObject gives null for entries that are not objects, such as a number or a
            // string. Those entries are skipped, so the list can be shorter than the array.
            if (imageObject != null) {
                result.add(BeanJsonParser.parseImageItem(imageObject));
            }
        }
    }
}
