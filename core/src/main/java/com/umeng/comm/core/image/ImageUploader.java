package com.umeng.comm.core.image;

import com.umeng.comm.core.beans.ImageItem;

import java.util.List;

/**
 * 批量上传图片的接口
 */
public interface ImageUploader {
    /**
     * 上传一组图片，返回上传成功的图片信息。
     * 
     * @param paths 图片路径
     */
    public List<ImageItem> upload(List<String> paths);
}
