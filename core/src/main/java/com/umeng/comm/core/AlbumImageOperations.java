package com.umeng.comm.core;

import android.graphics.Bitmap;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;

/**
 *
 * 相册操作接口
 *
 */
public interface AlbumImageOperations {

    /**
     * 获取指定用户的相册列表，传入的user id如果是空字符串则获取当前
     * 登陆用户的相册列表。
     *
     * @param userId 用户id
     */
    public abstract void fetchAlbums(String userId,
                                     FetchListener<AlbumResponse> listener);

    /**
     * 将本地的图片上传至友盟社区服务器，同步接口
     *
     * @param imagePath 本地图片的存储路径
     * @return 上传图片服务器的图片地址
     */
    public abstract ImageResponse uploadImage(String imagePath);

    /**
     * 将本地的图片上传至友盟社区服务器
     *
     * @param imagePath 本地图片的存储路径
     */
    public abstract void uploadImage(String imagePath,
                                     SimpleFetchListener<ImageResponse> listener);
    /**
     * 将本地的图片上传至友盟社区服务器
     *
     * @param bmp 要上传的Bitmap
     */
    public abstract void uploadImage(Bitmap bmp,
                                     SimpleFetchListener<ImageResponse> listener);

}
