package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.CommUser.USERNAME_LEN_RULE;
import com.umeng.comm.core.beans.CommUser.USERNAME_RULE;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;
import com.umeng.comm.core.nets.responses.ConfigResponse;
import com.umeng.comm.core.nets.responses.CurrencyResponse;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.ForbidResponse;
import com.umeng.comm.core.nets.responses.GuestStatusResponse;
import com.umeng.comm.core.nets.responses.LikeMeResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.MessageChatListResponse;
import com.umeng.comm.core.nets.responses.MessageChatResponse;
import com.umeng.comm.core.nets.responses.MessageCountResponse;
import com.umeng.comm.core.nets.responses.MessageSessionResponse;
import com.umeng.comm.core.nets.responses.MsgCountResponse;
import com.umeng.comm.core.nets.responses.NearbyUsersResponse;
import com.umeng.comm.core.nets.responses.NotificationResponse;
import com.umeng.comm.core.nets.responses.PointOPResponse;
import com.umeng.comm.core.nets.responses.PointResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.responses.StatusResponse;
import com.umeng.comm.core.nets.responses.UnreadFeedCountResponse;

/**
 * 用户相关操作接口
 * 
 */
public interface UserOperations {

	/**
	 * 取消关注指定用户。
	 * 
	 * @param listener 操作结果的监听器
	 */
	public abstract void cancelFollowUser(CommUser user,
			final SimpleFetchListener<Response> listener);

	/**
	 * 关注指定用户
	 * 
	 * @param listener 操作结果的监听器
	 */
	public abstract void followUser(CommUser user,
			final SimpleFetchListener<Response> listener);

	/**
	 * 获取指定用户信息，如果uid为空字符串，则表明获取当前登陆用户自己的信息
	 * 
	 * @param uid 用户id
	 * @param listener 获取用户个人资料的监听器
	 */
	public abstract void fetchUserProfile(String uid,
			final FetchListener<ProfileResponse> listener);
	
	/**
     * 获取指定用户信息，如果uid为空字符串，则表明获取当前登陆用户自己的信息
     * 
     * @param uid 用户id
     * @param listener 获取用户个人资料的监听器
     */
	public abstract void fetchUserProfile(String uid, String viewId,
        final FetchListener<ProfileResponse> listener) ;

	/**
	 * 获取关注用户的信息
	 * 
	 * @param uid 用户id
	 * @param listener 操作结果的监听器
	 */
	public abstract void fetchFollowedUser(String uid,
			FetchListener<FansResponse> listener);

	/**
	 * 获取指定位置附近的用户列表
	 * 
	 * @param lat 纬度
	 * @param lng 经度
	 * @param listener 操作结果的监听器
	 */
	public abstract void fetchNearByUser(double lat, double lng,
			final SimpleFetchListener<NearbyUsersResponse> listener);

	/**
	 * 获取指定用户的fans列表
	 * 
	 * @param uid 用户id
	 */
	public abstract void fetchFans(String uid,
			final FetchListener<FansResponse> listener);

	/**
	 * 获取回复我或者@我的feed数量 
	 * @param listener 回调监听器 
	 */
	public abstract void fetchUnReadMessageCount(final FetchListener<MsgCountResponse> listener);

	/**
	 * 更新当前用户的信息
	 * 
	 * @param user 当前用户的信息
	 * @param listener 操作结果的监听器
	 */
	public abstract void updateUserProfile(CommUser user,
			final CommListener listener);

	/**
	 * 更新用户头像
	 * @param bitmap 头像图片
	 * @param listener 监听器
	 */
	public abstract void updateUserProtrait(Bitmap bitmap,
			final SimpleFetchListener<PortraitUploadResponse> listener);

	/**
	 * 根据用户信息注册登陆APP
	 * 
	 * @param selfInfo 用户信息
	 * @param listener 操作结果的监听器
	 */
	public abstract void register(CommUser selfInfo,
			final FetchListener<LoginResponse> listener);

    /**
     * 使用自建账号注册社区账号
     * @param selfInfo
     *              自建账号的用户注册信息 
     * @param listener
     *              注册结果监听器
     */
	public void registerBySelfAccount(CommUser selfInfo,
            final FetchListener<LoginResponse> listener);

	/**
	 * 根据玩社区的用户信息登陆APP
	 * @param accessToken 用户的accessToken
	 * @param selfInfo 用户信息，包括用户名，用户头像地址等
	 * @param listener 注册或登陆结果监听器
	 */
	public abstract void loginByWsq(CommUser selfInfo, String accessToken,
			FetchListener<LoginResponse> listener);

	/**
	 * 根据玩社区的用户信息注册APP
	 * @param accessToken 用户的accessToken
	 * @param selfInfo 用户信息，包括用户名，用户头像地址等
	 * @param listener 注册结果监听器
	 */
	public abstract void registerByWsq(CommUser selfInfo, String accessToken,
			FetchListener<LoginResponse> listener);

	/**
	 * 提交用户举报查询
	 * 
	 * @param listener 操作结果的监听器
	 */
	public abstract void spamUser(String uid,
			final FetchListener<SimpleResponse> listener);

	/**
	 * 提交用户屏蔽请求
	 * 
	 * @param listener 操作结果的监听器
	 */
	public abstract void forbidUser(final String uid,final String forbidreson, final FetchListener<ForbidResponse> listener);

	/**
	 * 获取@我的Feed列表
	 * @param listener 回调监听器 
	 */
	public abstract void fetchBeAtFeeds(int page, final FetchListener<FeedsResponse> listener);

	/**
	 * 获取收到的评论列表
	 * @param listener 回调监听器 
	 */
	public abstract void fetchReceivedComments(int page, final SimpleFetchListener<FeedCommentResponse> listener);

	/**
	 * 获取发出的评论列表
	 * @param listener 回调监听器 
	 */
	public abstract void fetchPostedComments(int page, final SimpleFetchListener<FeedCommentResponse> listener);

	/**
	 * 获取赞我的结果列表
	 * @param listener 回调监听器 
	 */
	public abstract void fetchLikedRecords(String feedId, final FetchListener<LikeMeResponse> listener);

	/**
	 * Fetch notifications. There is no page or user argument, unlike fetchBeAtFeeds and
	 * fetchReceivedComments, which take a page number.
	 */
	public abstract void fetchNotifications(
			final FetchListener<NotificationResponse> listener) ;

	/**
	 * 验证用户名是否合法
     *
	 * @param userName
	 *            用户名
	 */
    public abstract void verifyUserNameValid(String userName,
                                             SimpleFetchListener<SimpleResponse> listener);


    /**
     * 验证用户名是否合法
     *
     * @param userName
     *            用户名
     * @param rule
     *            用户名内容的规则
     * @param lengthRule
     *            用户名长度的规则
     */
    public abstract void verifyUserNameValid(String userName, USERNAME_RULE rule,
                                             USERNAME_LEN_RULE lengthRule, SimpleFetchListener<SimpleResponse> listener);


	/**
	 * Request the community configuration asynchronously. The ConfigResponse arrives through the
	 * listener. This is separate from CommunitySDK.getConfig, which returns a CommConfig directly.
	 */
	public abstract void initCommConfig(SimpleFetchListener<ConfigResponse> listener);

    /**
     * 采用友盟账号系统免注册登录社区。
     * @param user
     */
    public void loginToUmengServer(Context context, CommUser user, LoginListener loginListener);

    /**
     * 采用自建账号系统免注册登录社区。
     *
     * @param context 建议传入ApplicationContext对象, 防止内存泄漏
     * @param user 自建账号系统用户的用户信息
     * @param loginListener
     */
    public void loginToUmengServerBySelfAccount(Context context, CommUser user, LoginListener loginListener);

	/**
	 * 更新用户头像
	 */
	public void updateUserProtrait(String filePath, final SimpleFetchListener<PortraitUploadResponse> listener);

	/**
	 * 创建Session
	 * @param receiver 接受消息者
	 */
	public void createSession(String receiver, SimpleFetchListener<MessageSessionResponse> listener);

	/**
	 * 获取Session的列表信息
	 */
	public void fetchSessionList(SimpleFetchListener<MessageSessionResponse> listener);

	/**
	 * 获取聊天信息列表
	 */
	public void fetchChatList(String session_id, SimpleFetchListener<MessageChatListResponse> listener);

	/**
	 * 发送私信
	 */
	public void sendChatMessage(String session_id,String content, SimpleFetchListener<MessageChatResponse> listener);

	/**
	 * 获取用户新消息总量
	 */
	public abstract void fetchUserMessageCount(final Context context,SimpleFetchListener<MessageCountResponse> listener);

    /**
     * 获取用户未读Feed数量
     */
    public abstract void fetchUserFeedCounts(int page, SimpleFetchListener<UnreadFeedCountResponse> listener);

	/**
	 * 通用提交UI接口
	 * @param payload 回传内容
	 */
	public abstract void upLoadUI(String payload);

	/**
	 * 获取状态信息
	 */
	public abstract void fetchStatus(SimpleFetchListener<StatusResponse> listener);

	/**
	 * 获取社区状态
	 */
	public abstract void fetchCommunitystatus(SimpleFetchListener<GuestStatusResponse> listener);

    /**
     * 获取AccessToken
     */
    public abstract void fetchAccessToken(SimpleFetchListener<AccessTokenResponse> listener);

    /**
     * 上传地理位置信息
     *
     * @param lat      latitude
     * @param lng      longtitude
     * @param listener
     */
    public abstract void upLoadLocation(double lat, double lng, SimpleFetchListener<SimpleResponse> listener);

    /**
     * 获取指定用户的积分详情
     *
     * @param userId
     * @param listener
     */
    public abstract void getPointDetail(String userId, FetchListener<PointResponse> listener);

    /**
     * 获取指定用户的账户金额
     *
     * @param userName
     * @param listener
     */
    public abstract void getCurrencyDetail(String userName, FetchListener<CurrencyResponse> listener);


    /**
     * 增加用户积分
     *
     * @param operationType 操作类型
     * @param resId         资源ID号
     * @param count         增加的积分数量
     * @param lisetener
     */
    public void addPoint(int operationType, String resId, int count, String desc,
                         FetchListener<PointOPResponse> lisetener);

    /**
     * 忘记密码
     */
    public void forgetPWD(String email, FetchListener<SimpleResponse> listener);

}
