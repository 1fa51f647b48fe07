/*
 * Parses an image upload reply into one ImageItem, choosing the reply layout by
 * CommConfig.getUploadPolicy(). CommConfig also receives ConfigResponse's image_setting value
 * through setUploadPolicy. When parsing fails, result keeps the empty ImageItem created in the
 * constructor.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.constants.HttpProtocol;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;
import com.umeng.comm.core.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片上传的返回结果处理
 */
public class ImageResponse extends AbsResponse<ImageItem> {

    /**
     * 构造函数
     * 
     * @param jsonObject
     */
    public ImageResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ImageItem();
    }

    @Override
    protected void parseJsonObject() {
        // The IMG_SERVER_BAICHUAN policy expects a "code" of "OK" and one image object at the top
        // level. Any other policy reads the "items" array.
        if (CommConfig.getUploadPolicy() == HttpProtocol.IMG_SERVER_BAICHUAN){
            // opt returns the raw value, so a missing or non-string code counts as a failure. That
            // failure is only logged, and result is left as it was.
            if (!"OK".equals(mJsonObject.opt("code"))) {
                Log.w("upload error",mJsonObject.optString("code")+": "+ mJsonObject.optString("message"));
                return;
            }
            
            result = BeanJsonParser.parseUploadImage(mJsonObject);
        }else{
            JSONArray imgsArray = mJsonObject.optJSONArray("items");
            if (isJsonArrayValid(imgsArray)) {
                int size = imgsArray.length();
                // Each entry overwrites result, so with several items only the last one is kept;
                // for example, three items leave the ImageItem parsed from index 2.
                for (int i = 0; i < size; i++) {
                    JSONObject imgJsonObj = imgsArray.optJSONObject(i);
                    JSONArray imageUrlArray = imgJsonObj.optJSONArray("image_urls");
                    if (isJsonArrayValid(imageUrlArray)) {
                    }
                    result = BeanJsonParser.parseImageItem(imgJsonObj);
                }
            }
        }

    }
}
