package com.umeng.comm.core;

import android.location.Location;
import android.os.Bundle;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.Comment.CommentOrder;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.FeedItem.FEED_TYPE;
import com.umeng.comm.core.beans.FeedItem.FeedOrder;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

import java.util.List;

/**
 * feed相关接口
 * 
 */
public interface FeedOperations {
	/**
	 * 获取文章类型的最新Feed列表
	 * 
	 * @param listener 获取数据的回调监听器
	 */
	public abstract void fetchLastestFeeds(
			FetchListener<FeedsResponse> listener);

	/**
	 * 获取我所关注用户的Feed列表
	 * 
	 * @param listener 获取数据的回调监听器
	 */
	public abstract void fetchMyFollowedFeeds(
			FetchListener<FeedsResponse> listener);

	/**
	 * 获取指定页的最热文章类型的Feed
	 * 
	 * @param listener 获取数据的回调监听器
	 */
	public abstract void fetchHotestFeeds(FetchListener<FeedsResponse> listener,
			int type, int page);

	/**
	 * 获取第一页的最热文章类型的Feed
	 * 
	 * @param listener 获取数据的回调监听器
	 */
	public abstract void fetchHotestFeeds(FetchListener<FeedsResponse> listener,
			int type);

	/**
	 * 获取指定Topic的指定页最热文章类型的Feed
	 * 
	 * @param listener
	 *            获取数据的回调监听器
	 */
	public abstract void fetchTopicHotestFeeds(String topicId,
			FetchListener<FeedsResponse> listener, int type, int page);

	/**
	 * 将feedItem转换成json对象，然后提交给服务器
	 * 
	 * @param feedItem
	 * @param listener
	 */
	public abstract void postFeed(FeedItem feedItem,
			SimpleFetchListener<FeedItemResponse> listener);

	/**
	 * forward feed
	 * 
	 * @param feedItem
	 * @param listener
	 */
	public abstract void forward(FeedItem feedItem,
			SimpleFetchListener<FeedItemResponse> listener);

	/**
	 * Delete a feed by its id. Only the id is needed, not the FeedItem. Unlike most feed calls,
	 * the result comes through a CommListener rather than a FetchListener with a typed response.
	 */
	public abstract void deleteFeed(String feedId,
			CommListener listener);

	/**
	 * 根据指定的Feed id获取该Feed的详细内容
	 * @param feedId Feed的id
	 * @param listener 操作结果监听器
	 */
	public abstract void fetchFeedWithId(String feedId, FetchListener<FeedItemResponse> listener);
    
    /**
     * 根据指定的Feed id获取该Feed的详细内容
     * @param feedId Feed的id
     * @param listener 操作结果监听器
     */
    public abstract void fetchFeedWithId(String feedId, Bundle extraData, FetchListener<FeedItemResponse> listener);
	/**
	 * 根据指定的用户的uid和Feed类型获取Feed列表，如果FeedType为FEED_TYPE.ALL，表示获取该用户
	 * 发表的全部Feed，如果为FEED_TYPE.IMAGE_TYPE则表示只获取图片feed列表
	 * @param uid
	 *         用户id
	 * @param feedType 
	 *         Feed的类型
	 * @param listener 
	 * 			操作结果监听器
	 */
	public abstract void fetchUserTimeLine(String uid,
			FEED_TYPE feedType, FetchListener<FeedsResponse> listener);

	/**
	 * 根据指定的用户的uid获取该用户的Feed列表
	 * @param uid
	 *         用户id
	 * @param listener 
	 * 			操作结果监听器
	 */
	public abstract void fetchUserTimeLine(String uid,
			FetchListener<FeedsResponse> listener);

	/**
	 * 根据指定的Topic id和Feed排序规则获取指定Topic下的Feed列表
	 * @param topicId
	 *           Topic id
	 * @param feedOrder
	 *            Feed的排序规则（具体可以参考{@link FeedOrder}）
	 * @param listener 
	 * 			操作结果监听器
	 */
	public abstract void fetchTopicFeed(String topicId, FeedOrder feedOrder,
			FetchListener<FeedsResponse> listener);

	/**
	 * 根据指定的Topic id获取指定Topic下的Feed列表
	 * @param topicId
	 *           Topic id
	 * @param listener 
	 * 			操作结果监听器
	 * @see FeedOrder
	 */
	public abstract void fetchTopicFeed(String topicId,
			FetchListener<FeedsResponse> listener);
	
	/**
     * 获取推荐的Feed列表
     * @param topicId
     * 			topic id
     */
    public void fetchTopicRecommendFeed(String topicId,
            FetchListener<FeedsResponse> listener);
    
    /**
     * 获取最高赞和转发并且具备评论的Feeds
     */
    public void fetchTopFeeds(FetchListener<FeedsResponse> listener);
    
    /**
     * 获取最高赞和转发并且具备评论的Topic Feeds
     * @param topicId Topic Id
     * @param listener 
     * 		      操作结果监听器
     */
    public void fetchTopFeedsWithTopicId(String topicId, FetchListener<FeedsResponse> listener);


	/**
	 * 对指定的Feed进行举报
	 */
	public abstract void spammerFeed(String feedId,
			FetchListener<SimpleResponse> listener);

	/**
	 * 获取好友Feed列表
     * @param listener
     *            获取数据的回调监听器
	 */
	public abstract void fetchFriendsFeed(FetchListener<FeedsResponse> listener);

	/**
	 * 获取Feed的点赞信息
	 * @param feedId Feed的id
	 * @param listener 操作结果监听器
	 */
	public abstract void fetchFeedLikes(String feedId,
			SimpleFetchListener<LikesResponse> listener);

	/**
	 * 获取Feed的评论列表
	 * @param feedId Feed的id
	 * @param listener 操作结果监听器
	 */
	public abstract void fetchFeedComments(String feedId,
										   SimpleFetchListener<CommentResponse> listener);
	/**
	 * 获取某个用户在Feed的评论列表
	 * @param feedId Feed的id
	 * @param userId  用户userId
	 * @param listener 操作结果监听器
	 */
	public abstract void fetchFeedCommentsByuser(String feedId,String userId,
			SimpleFetchListener<CommentResponse> listener);

	/**
	 * 获取某个用户在Feed的评论列表
	 * @param feedId Feed的id
	 * @param userId  用户userId
	 * @param listener 操作结果监听器
	 */
	public abstract void fetchFeedCommentsByuser(String feedId,String userId,Comment.CommentOrder order,
			SimpleFetchListener<CommentResponse> listener);

	/**
	 * 获取Feed的评论列表
	 * @param feedId Feed的id
	 * @param listener 操作结果监听器
	 */
	public abstract void fetchFeedComments(String feedId,CommentOrder order,
			SimpleFetchListener<CommentResponse> listener);

	/**
	 * Feed分享成功的回调
	 * @param feedId
	 * 			Feed id
	 * @param platform
	 * 			分享的目标平台
	 */
	public abstract void sendFeedShareAnalysis(String feedId,
											   String platform);

	/**
	 * 获取指定地理位置附近Feed列表
	 * 
	 * @param location 地理位置信息
	 * @param listener 操作结果监听器
	 */
	public abstract void fetchNearByFeed(Location location,
			FetchListener<FeedsResponse> listener);

	/**
	 * 获取收藏的Feed列表
	 * 
	 * @param listener 操作结果监听器
	 */
	public abstract void fetchFavoritesFeed(
			FetchListener<FeedsResponse> listener);

	/**
	 * 收藏某条Feed
	 * 
	 * @param feedId Feed的id
	 * @param listener 操作结果监听器
	 */
	public abstract void favoriteFeed(String feedId,
			SimpleFetchListener<SimpleResponse> listener);

	/**
	 * 取消收藏某条Feed
	 * 
	 * @param feedId Feed的id
	 * @param listener 操作结果监听器
	 */
	public abstract void cancelFavoriteFeed(String feedId,
			SimpleFetchListener<SimpleResponse> listener);

	/**
	 * 获取实时Feed列表
	 * @param listener 操作结果监听器
	 */
	public abstract void fetchRealTimeFeed(FetchListener<FeedsResponse> listener);

    /**
     * 根据指定的id获取FeedItem对象列表
     * @param feedIds Feed的id列表
     * @param listener 操作结果监听器
     */
    public void fetchFeedsWithIds(List<String> feedIds, FetchListener<FeedsResponse> listener);


	/**
	 * 根据指定的id获取完整的FeedItem对象列表
	 * @param listener 操作结果监听器
	 */
	public void fetchComplexFeedsWhithIds(List<String> feedIds, FetchListener<FeedsResponse> listener);
}
