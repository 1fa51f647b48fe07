package com.umeng.comm.core;

import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

/**
 * like相关接口
 */
public interface LikeOperations {
    /**
     * 给指定Feed点赞接口
     *
     * @param feedId 该Feed的id
     * @param listener 操作结果监听器
     */
    public abstract void postLike(String feedId, SimpleFetchListener<SimpleResponse> listener);

    /**
     * 给指定Feed取消赞接口
     *
     * @param feedId 该Feed的id
     * @param listener 操作结果监听器
     */
    public abstract void postUnLike(String feedId,
                                          SimpleFetchListener<SimpleResponse> listener);

    /**
     * 获取用户赞过的Feed列表
     */
    public abstract void fetchUserLikes(int page,
                                        SimpleFetchListener<LikesResponse> listener);

    /**
     * 获取某个用户赞过的Feed列表
     *
     * @param userId 用户ID
     * @param listener 操作结果监听器
     */
    public abstract void fetchTheUserLikes(String userId, int page,
                                           SimpleFetchListener<LikesResponse> listener);

}
