package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.nets.Response;

/**
 * 友盟社区SDK的总入口。
 * 通过CommunitySDK提供的方法完成所有操作。
 */
public interface CommunitySDK extends AlbumImageOperations, CommentOperations,
        FeedOperations, LikeOperations, LocationOperations,
        RecommendOperations, SearchOperations, TopicOperations,
        UserOperations, Loginable {

    /**
     * 初始化SDK
     */
    public void initSDK(Context context);

    /**
     * 获取SDK的配置信息。具体的操作详见{@link
     * CommConfig}类说明
     *
     * @return SDK的配置信息
     */
    public CommConfig getConfig();

    /**
     * 打开友盟社区的主界面
     */
    public void openCommunity(Context context);

    /**
     * Fetches the next page at a response's nextPageUrl and parses it as responseClz.
     */
    public <T extends Response> void fetchNextPageData(String nextPageUrl,
                                                       Class<T> responseClz, FetchListener<T> listener);

}
