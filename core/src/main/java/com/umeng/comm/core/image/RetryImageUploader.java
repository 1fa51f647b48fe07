/*
 * Uploads each path in turn with CommunitySDK.uploadImage and keeps the result of every success.
 * Paths that failed get exactly one more pass through a recursive call, and the successes of that
 * pass are appended after those of the first pass.
 */
package com.umeng.comm.core.image;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.nets.responses.ImageResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 上传失败时重试一次的ImageUploader
 */
public class RetryImageUploader implements ImageUploader {

    CommunitySDK mSdk = null;

    /**
     * 0 outside a retry and 1 during the recursive call, which keeps the retry from retrying
     * again; it is reset to 0 before every return.
     */
    int retryNum = 0;


    public RetryImageUploader(CommunitySDK sdk) {
        mSdk = sdk;
    }

    @Override
    public List<ImageItem> upload(List<String> paths) {
        List<ImageItem> list = new ArrayList<ImageItem>(paths.size());
        LinkedList<String> failedPaths = new LinkedList<String>();
        for (String path : paths) {
            // Any errCode other than NO_ERROR counts as a failure; response.result is read only on
            // success.
            ImageResponse response = mSdk.uploadImage(path);
            //上传失败一次
            if(response.errCode != ErrorCode.NO_ERROR){
            	failedPaths.add(path);
            }else{
            	 list.add(response.result);
            }
           
        }
        //存在失败的重复执行上传一次
        if(retryNum == 0 && failedPaths.size() > 0){
        	retryNum ++;
        	// For example, with a, b and c where b fails, b is tried once more, giving A, C, B, or
        	// just A, C if it fails again.
        	List<ImageItem> retriedItems = upload(failedPaths);
        	list.addAll(retriedItems);
        }
        retryNum = 0;
        return list;
    }
}
