package com.umeng.comm.core;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CategoryResponse;
import com.umeng.comm.core.nets.responses.TopicItemResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;

/**
 * topic相关接口
 * 
 */
public interface TopicOperations {
	/**
	 * 获取Topic列表
	 * 
	 * @param listener 获取数据的监听器
	 */
	public abstract void fetchTopics(final FetchListener<TopicResponse> listener);

	/**
	 * 请求社区的Topic分类信息
	 * @param listener 回调监听器
	 */
	public abstract void fetchCategory(final FetchListener<CategoryResponse> listener);

	/**
	 * 请求社区某个topic分类的话题列表 
	 * @param listener 回调监听器 
	 * @param categoryId 分类的ID
	 */
	public abstract void fetchCategoryTopics(final FetchListener<TopicResponse> listener, String categoryId);

	/**
     * 获取指定用户关注的Topic列表
     *
     * @param uid 用户id
     * @param listener 获取数据的回调监听器
     */
	public void fetchFollowedTopics(String uid, FetchListener<TopicResponse> listener);

	/**
    * 获取指定topic id的Topic
     * @param listener 回调监听器
    * @param topicId  Topic的id
     */
	public abstract void fetchTopicWithId(final String topicId, final FetchListener<TopicItemResponse> listener);

	/**
	 * 关注Topic
	 * 
	 * @param topic 
	 *          Topic
	 * @param listener 操作结果监听器
	 */
	public abstract void followTopic(Topic topic,
			final SimpleFetchListener<Response> listener);

	/**
	 * 取消关注Topic
	 * 
	 * @param topic 
	 *          Topic
	 * @param listener 操作结果监听器
	 */
	public abstract void cancelFollowTopic(Topic topic,
			final SimpleFetchListener<Response> listener);

}
