package com.umeng.comm.core;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;

/**
 * recommend相关的操作接口
 * 
 */
public interface RecommendOperations {
    /**
     * 获取推荐用户接口
     * @param listener 操作结果的监听器
     */
    public abstract void fetchRecommendedUsers(FetchListener<UsersResponse> listener);

    /**
     * 获取推荐Feed接口
     *
     * @param listener 操作结果的监听器
     */
    public abstract void fetchRecommendedFeeds(FetchListener<FeedsResponse> listener);

    /**
     * 获取推荐的Topic接口
     *
     * @param listener 操作结果的监听器
     */
    public abstract void fetchRecommendedTopics(
            FetchListener<TopicResponse> listener);
    
    /**
     * 获取附近活跃用户接口
     *
     * @param listener 操作结果的监听器
     */
    public void fetchActiveUsers(String location, FetchListener<UsersResponse> listener) ;
    
}
