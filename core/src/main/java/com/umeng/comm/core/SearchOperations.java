package com.umeng.comm.core;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;

/**
 * 搜索相关接口
 * 
 */
public interface SearchOperations {
	/**
	 * 根据关键词搜索Feed
	 * 
	 * @param keyWords 搜索关键词
	 * @param listener 操作结果的监听器
	 */
	public abstract void searchFeed(String keyWords,
			SimpleFetchListener<FeedsResponse> listener);

	/**
	 * 根据关键词搜索Topic
	 * 
	 * @param keyWords 搜索关键词
	 * @param listener 操作结果的监听器
	 */
	public abstract void searchTopic(String keyWords,
			SimpleFetchListener<TopicResponse> listener);

	/**
	 * 根据关键词搜索用户
	 * 
	 * @param keyWords 搜索关键词
	 * @param listener 操作结果的监听器
	 */
	public abstract void searchUser(String keyWords,
			SimpleFetchListener<UsersResponse> listener);

	/**
	 * 根据地理位置搜索Feed
	 * 
	 * @param latitude 位置的纬度
	 * @param longitude 位置的经度
	 * @param listener 操作结果的监听器
	 */
	public abstract void searchFeedNearby(float latitude, float longitude,
			FetchListener<FeedsResponse> listener);
}
