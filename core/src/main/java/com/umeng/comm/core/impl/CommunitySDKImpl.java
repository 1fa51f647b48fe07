/*
 * Implements the community SDK as an eagerly created singleton that turns each public call into an
 * asynchronous HTTP request. Almost every method goes through send. send builds a Request from
 * alternating name/value pairs via newRequest and calls performAsync with the expected Response
 * class, so the parsed result reaches the caller's listener. initSDK must run first: it stores the
 * application context, sets up the database, the image cache and the display options, and restores
 * the saved token and logged-in user. The login and logout flows update CommConfig's logged-in
 * user, the saved token and the stored user id together.
 */
package com.umeng.comm.core.impl;

import activeandroid.ActiveAndroid;
import activeandroid.query.Select;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.CommUser.USERNAME_LEN_RULE;
import com.umeng.comm.core.beans.CommUser.USERNAME_RULE;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.Comment.CommentOrder;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.FeedItem.FEED_TYPE;
import com.umeng.comm.core.beans.FeedItem.FeedOrder;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Medal;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.DbConstants;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.constants.HttpProtocol;
import com.umeng.comm.core.image.FileImageCompressor;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.imageloader.cache.ImageCache;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.CategoryResponse;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.ConfigResponse;
import com.umeng.comm.core.nets.responses.CurrencyResponse;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.ForbidResponse;
import com.umeng.comm.core.nets.responses.GuestStatusResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.LikeMeResponse;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.LocationResponse;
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
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.responses.StatusResponse;
import com.umeng.comm.core.nets.responses.TopicItemResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UnreadFeedCountResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.BitmapUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceInfoHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.SharePrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link CommunitySDK}的实现。每个操作把请求发送到HttpProtocol中对应的路径，结果回调给listener。
 * 列表的页码从1开始，放在"start"参数中；没有指定用户时为当前登录用户。
 */
public class CommunitySDKImpl implements CommunitySDK {

    /**
     * Created at class load, so getInstance never returns null. Its mContext stays null until
     * initSDK runs.
     */
    private static CommunitySDKImpl sInstance = new CommunitySDKImpl();

    /**
     * The application context set by initSDK. logout and saveLoginedUser use it to reach the
     * CONFIG_PREF preference file.
     */
    private Context mContext;

    private CommunitySDKImpl() {
    }

    public static CommunitySDKImpl getInstance() {
        return sInstance;
    }

    @Override
    public void initSDK(Context context) {
        // The application context is kept instead of the caller's, so this long-lived singleton
        // never holds on to an Activity.
        mContext = context.getApplicationContext();
        ResFinder.initContext(mContext);
        DeviceInfoHelper.loadDeviceInfo(mContext);
        // The bean classes passed here are the models this database is set up with, under the name
        // and version from DbConstants.
        ActiveAndroid.initialize(mContext, DbConstants.DB_NAME, DbConstants.DB_VERSION,
                CommUser.class, FeedItem.class, Comment.class, Like.class, ImageItem.class,
                Medal.class, Topic.class);
        ImageCache.initCache(mContext);
        // 必须在ImageLoader.getInstance()之前
        ImgDisplayOption.initDefaultOption();
        // 读回上次登录保存的token和用户
        SharedPreferences sPref = SharePrefUtils.getSharePrefEdit(mContext, Constants.CONFIG_PREF);
        // An empty token is the default when nothing was saved. With no saved user id the lookup
        // below is skipped, and a missing row leaves loginedUser as it was.
        Constants.REQUEST_ACCESS_TOKEN = sPref.getString(Constants.ACCESS_TOKEN, "");
        String uid = sPref.getString(Constants.USER_ID_KEY, "");
        if (!TextUtils.isEmpty(uid)) {
            // Matches the id written by saveLoginedUser against the _id column of the local
            // CommUser table.
            CommUser user = new Select().from(CommUser.class).where("_id = ?", uid).executeSingle();
            if (user != null) {
                CommConfig.getConfig().loginedUser = user;
            }
        }
    }

    @Override
    public CommConfig getConfig() {
        return CommConfig.getConfig();
    }

    @Override
    public void openCommunity(Context context) {
        // The main activity is resolved by class name, so this core code compiles without the UI
        // classes on its classpath.
        Class<?> mainClz = null;
        try {
            mainClz = Class.forName("com.umeng.common.ui.activities.CommunityMainActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        context.startActivity(new Intent(context, mainClz));
    }

    @Override
    public <T extends Response> void fetchNextPageData(String nextPageUrl, Class<T> responseClz,
            FetchListener<T> listener) {
        // The given URL becomes the whole base URL, with a null path and no body parameters.
        // Paging therefore follows exactly the link the server returned.
        Request<T> request = new Request<T>(HttpType.GET, null, listener);
        request.setBaseUrl(nextPageUrl);
        request.performAsync(responseClz);
    }

    // ---------------------------- 请求的构造 ----------------------------

    /**
     * 构造请求，params依次为参数名和参数值，值为null的参数不发送
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private Request newRequest(HttpType type, String path, FetchListener listener, Object... params) {
        // Pairs are read two at a time. With params ("a", 1, "b"), only a=1 is added, because the
        // loop stops when no value follows a name. Every name slot is cast to String, so a
        // non-String there throws ClassCastException.
        Request request = new Request(type, path, listener);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addBodyParams((String) params[i], params[i + 1]);
        }
        return request;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void send(HttpType type, String path, Class<? extends Response> clz,
            FetchListener listener, Object... params) {
        // A null listener is handed straight to the Request, as the fire-and-forget calls
        // sendFeedShareAnalysis and upLoadUI do.
        newRequest(type, path, listener, params).performAsync(clz);
    }

    private String loginedUid() {
        // Reads the user held in CommConfig. initSDK restores that user, saveLoginedUser replaces
        // it, and after logout it is a freshly constructed CommUser.
        return CommConfig.getConfig().loginedUser.id;
    }

    /**
     * uid为空时为当前登录用户
     */
    private String uidOrLogined(String uid) {
        // An empty string is treated the same as null, through TextUtils.isEmpty.
        return TextUtils.isEmpty(uid) ? loginedUid() : uid;
    }

    /**
     * Keeps list order, and an empty list gives an empty id list. beans must not be null, because
     * the for-each loop dereferences it.
     */
    private List<String> idsOf(List<? extends BaseBean> beans) {
        List<String> ids = new ArrayList<String>();
        for (BaseBean bean : beans) {
            ids.add(bean.id);
        }
        return ids;
    }

    /**
     * 图片url按返回Feed时的格式组成json数组
     */
    private String imagesJson(List<ImageItem> images) {
        // Each image becomes an object holding the thumbnail, middle and origin URLs under
        // IMAGE_360, IMAGE_750 and ORIGIN_KEY. An empty list yields the string "[]". If a put
        // throws, the array built so far is still returned.
        JSONArray array = new JSONArray();
        try {
            for (ImageItem image : images) {
                JSONObject object = new JSONObject();
                object.put(HttpProtocol.IMAGE_360, image.thumbnail);
                object.put(HttpProtocol.IMAGE_750, image.middleImageUrl);
                object.put(HttpProtocol.ORIGIN_KEY, image.originImageUrl);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    private Object[] userParams(CommUser user) {
        // Returns the flat name/value layout newRequest expects, so it can be passed directly as
        // the varargs. Gender is sent as its enum ordinal, so reordering the enum constants
        // changes the value sent.
        return new Object[] {
                HttpProtocol.SOURCE_UID_KEY, user.sourceUid,
                HttpProtocol.SOURCE_KEY, user.source == null ? null : user.source.toString(),
                HttpProtocol.NAME_KEY, user.name,
                HttpProtocol.ICON_URL_KEY, user.iconUrl,
                HttpProtocol.GENDER_KEY, user.gender == null ? null : user.gender.ordinal(),
                HttpProtocol.AGE_KEY, user.age,
                HttpProtocol.CUSTOM_KEY, user.customField
        };
    }

    // ---------------------------- 登录 ----------------------------

    /**
     * 通过app设置的登录实现登录，成功后再登录到社区服务器
     */
    @Override
    public void login(final Context context, final LoginListener listener) {
        // Two steps: the app's current login SDK authenticates first. Only on ErrorCode.SUCCESS is
        // the returned user sent on to the community server; any other code goes straight back to
        // the caller.
        LoginSDKManager.getInstance().getCurrentSDK().login(context, new LoginListener() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onComplete(int errCode, CommUser user) {
                if (errCode == ErrorCode.SUCCESS) {
                    // The same caller listener later receives the server login's result, adapted
                    // by toFetchListener.
                    loginToUmengServer(context, user, listener);
                } else {
                    listener.onComplete(errCode, user);
                }
            }
        });
    }

    @Override
    public void logout(Context context, LoginListener listener) {
        // Local state is cleared before the login SDK's own logout. The in-memory user becomes an
        // empty CommUser, the token is saved as empty with zero expiry, the stored user id is
        // removed, and the shared request parameters are cleared.
        CommConfig.getConfig().loginedUser = new CommUser();
        CommonUtils.saveAccessToken("", 0);
        SharePrefUtils.getSharePrefEdit(mContext, Constants.CONFIG_PREF).edit()
                .remove(Constants.USER_ID_KEY).commit();
        Request.clearParams();
        LoginSDKManager.getInstance().getCurrentSDK().logout(context, listener);
    }

    /**
     * 以用户信息登录(或注册)社区，成功时保存token和登录用户
     */
    private void signIn(String path, CommUser user, String token,
            final FetchListener<LoginResponse> listener) {
        // The profile fields come from userParams and the token is appended after them. The token
        // is null on the plain and self-account paths; only the WSQ paths pass one.
        Request<LoginResponse> request = newRequest(HttpType.POST, path,
                new FetchListener<LoginResponse>() {

                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onComplete(LoginResponse response) {
                        // Only a NO_ERROR response changes saved state. The caller's listener is
                        // called in every case, after any save has finished.
                        if (response.errCode == ErrorCode.NO_ERROR) {
                            saveLoginedUser(response);
                        }
                        listener.onComplete(response);
                    }
                }, userParams(user));
        request.addBodyParams(HttpProtocol.TOKEN_KEY, token);
        request.performAsync(LoginResponse.class);
    }

    private void saveLoginedUser(LoginResponse response) {
        // The steps run in order: the token and expiry are stored, the returned user becomes the
        // logged-in user and is saved to the database, and its id goes into preferences. initSDK
        // can then restore the user on the next start.
        CommonUtils.saveAccessToken(response.accessToken, response.expireIn);
        CommConfig.getConfig().loginedUser = response.result;
        response.result.saveEntity();
        SharePrefUtils.getSharePrefEdit(mContext, Constants.CONFIG_PREF).edit()
                .putString(Constants.USER_ID_KEY, response.result.id).commit();
        // 统计参数中的uid换成新登录的用户
        Request.clearParams();
    }

    /**
     * Only onComplete is overridden. It passes the response's error code and result user to the
     * LoginListener.
     */
    private SimpleFetchListener<LoginResponse> toFetchListener(final LoginListener loginListener) {
        return new SimpleFetchListener<LoginResponse>() {

            @Override
            public void onComplete(LoginResponse response) {
                loginListener.onComplete(response.errCode, response.result);
            }
        };
    }

    @Override
    public void loginToUmengServer(Context context, CommUser user, LoginListener loginListener) {
        // Login and register share AUTH_TOKEN_REQUEST, and their self-account forms share
        // AUTH_TOKEN_REQUEST_SELF_ACCOUNT. The login forms differ only in reporting through a
        // LoginListener instead of a FetchListener.
        signIn(HttpProtocol.AUTH_TOKEN_REQUEST, user, null, toFetchListener(loginListener));
    }

    @Override
    public void loginToUmengServerBySelfAccount(Context context, CommUser user,
            LoginListener loginListener) {
        signIn(HttpProtocol.AUTH_TOKEN_REQUEST_SELF_ACCOUNT, user, null,
                toFetchListener(loginListener));
    }

    @Override
    public void register(CommUser selfInfo, FetchListener<LoginResponse> listener) {
        signIn(HttpProtocol.AUTH_TOKEN_REQUEST, selfInfo, null, listener);
    }

    @Override
    public void registerBySelfAccount(CommUser selfInfo, FetchListener<LoginResponse> listener) {
        signIn(HttpProtocol.AUTH_TOKEN_REQUEST_SELF_ACCOUNT, selfInfo, null, listener);
    }

    @Override
    public void loginByWsq(CommUser selfInfo, String accessToken,
            FetchListener<LoginResponse> listener) {
        // The WSQ sign-ins are the only ones that send a token, the caller's accessToken. Login
        // and register each use their own path.
        signIn(HttpProtocol.AUTH_TOKEN_REQUEST_WSQ, selfInfo, accessToken, listener);
    }

    @Override
    public void registerByWsq(CommUser selfInfo, String accessToken,
            FetchListener<LoginResponse> listener) {
        signIn(HttpProtocol.AUTH_TOKEN_REQUEST_REGISTER_WSQ, selfInfo, accessToken, listener);
    }

    /**
     * 为当前登录用户获取新的token，AccessTokenResponse解析时保存它
     */
    @Override
    public void fetchAccessToken(SimpleFetchListener<AccessTokenResponse> listener) {
        // Sends the logged-in user's id, so CommConfig must hold a logged-in user before this
        // call.
        send(HttpType.POST, HttpProtocol.TOKEN_REQUEST, AccessTokenResponse.class, listener,
                HttpProtocol.USER_ID_KEY, loginedUid());
    }

    @Override
    public void forgetPWD(String email, FetchListener<SimpleResponse> listener) {
        // The parameter name is the literal "email", not a HttpProtocol constant.
        send(HttpType.POST, HttpProtocol.FORGET_PWD, SimpleResponse.class, listener,
                "email", email);
    }

    // ---------------------------- Feed ----------------------------

    @Override
    public void fetchLastestFeeds(FetchListener<FeedsResponse> listener) {
        // Uses the same REAL_TIME_API GET as fetchRealTimeFeed, with no parameters, so both calls
        // make identical requests.
        send(HttpType.GET, HttpProtocol.REAL_TIME_API, FeedsResponse.class, listener);
    }

    @Override
    public void fetchMyFollowedFeeds(FetchListener<FeedsResponse> listener) {
        // Identical to fetchFriendsFeed: a GET to FEEDS_REST_API with no parameters.
        send(HttpType.GET, HttpProtocol.FEEDS_REST_API, FeedsResponse.class, listener);
    }

    @Override
    public void fetchHotestFeeds(FetchListener<FeedsResponse> listener, int type, int page) {
        // type is sent as RANKTIME and page as RANKSTART, unlike the other paged calls, which use
        // START_KEY. The two-argument overload asks for page 1.
        send(HttpType.GET, HttpProtocol.FEED_HOT_REST_API, FeedsResponse.class, listener,
                HttpProtocol.RANKTIME, type, HttpProtocol.RANKSTART, page);
    }

    @Override
    public void fetchHotestFeeds(FetchListener<FeedsResponse> listener, int type) {
        fetchHotestFeeds(listener, type, 1);
    }

    @Override
    public void fetchTopicHotestFeeds(String topicId, FetchListener<FeedsResponse> listener,
            int type, int page) {
        // The same ranking parameters as fetchHotestFeeds, with the topic id added and a
        // topic-specific path.
        send(HttpType.GET, HttpProtocol.FEED_TOPIC_HOT_REST_API, FeedsResponse.class, listener,
                HttpProtocol.TOPIC_ID_KEY, topicId, HttpProtocol.RANKTIME, type,
                HttpProtocol.RANKSTART, page);
    }

    @Override
    public void postFeed(FeedItem feedItem, SimpleFetchListener<FeedItemResponse> listener) {
        // Topics and @-friends are sent as id lists, and images as the JSON string from
        // imagesJson. Those helpers need non-null lists, so a feed without them should carry empty
        // lists.
        Request<FeedItemResponse> request = newRequest(HttpType.POST, HttpProtocol.API_FEED,
                listener,
                HttpProtocol.CONTENT_KEY, feedItem.text,
                HttpProtocol.FEED_TITLE, feedItem.title,
                HttpProtocol.TYPE_KEY, feedItem.type,
                HttpProtocol.CUSTOM_KEY, feedItem.customField,
                HttpProtocol.TOPIC_IDS, idsOf(feedItem.topics),
                HttpProtocol.RELATED_UIDS_KEY, idsOf(feedItem.atFriends),
                HttpProtocol.IMAGE_URLS_KEY, imagesJson(feedItem.imageUrls),
                HttpProtocol.ADDR_KEY, feedItem.locationAddr);
        // Coordinates are added only when a Location is set. The address string is already among
        // the pairs above.
        if (feedItem.location != null) {
            request.addBodyParams(HttpProtocol.LAT_KEY, feedItem.location.getLatitude());
            request.addBodyParams(HttpProtocol.LNG_KEY, feedItem.location.getLongitude());
        }
        request.performAsync(FeedItemResponse.class);
    }

    /**
     * feedItem为转发的新Feed，sourceFeedId为被转发Feed的id
     */
    @Override
    public void forward(FeedItem feedItem, SimpleFetchListener<FeedItemResponse> listener) {
        // A forward carries only the source feed id, its text, topics and @-friends. The images
        // and location of feedItem are not sent.
        send(HttpType.POST, HttpProtocol.FEED_FORWARD, FeedItemResponse.class, listener,
                HttpProtocol.FEED_ID_KEY, feedItem.sourceFeedId,
                HttpProtocol.CONTENT_KEY, feedItem.text,
                HttpProtocol.TOPIC_IDS, idsOf(feedItem.topics),
                HttpProtocol.RELATED_UIDS_KEY, idsOf(feedItem.atFriends));
    }

    @Override
    public void deleteFeed(String feedId, CommListener listener) {
        // The API_FEED + id path serves both delete (DELETE) and fetch (GET, in fetchFeedWithId);
        // only the HTTP method differs.
        send(HttpType.DELETE, HttpProtocol.API_FEED + feedId, SimpleResponse.class, listener);
    }

    @Override
    public void fetchFeedWithId(String feedId, FetchListener<FeedItemResponse> listener) {
        send(HttpType.GET, HttpProtocol.API_FEED + feedId, FeedItemResponse.class, listener);
    }

    /**
     * extraData随结果放在response的extraData中返回
     */
    @Override
    public void fetchFeedWithId(String feedId, final Bundle extraData,
            final FetchListener<FeedItemResponse> listener) {
        // Wraps the caller's listener so extraData is copied into the response before the caller
        // sees it. A null extraData passes the response through unchanged.
        fetchFeedWithId(feedId, new FetchListener<FeedItemResponse>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onComplete(FeedItemResponse response) {
                if (extraData != null) {
                    response.extraData.putAll(extraData);
                }
                listener.onComplete(response);
            }
        });
    }

    @Override
    public void fetchUserTimeLine(String uid, FEED_TYPE feedType,
            FetchListener<FeedsResponse> listener) {
        // feedType is passed as the enum object itself. The two-argument overload uses
        // FEED_TYPE.ALL.
        send(HttpType.GET, HttpProtocol.USER_TIMELINE, FeedsResponse.class, listener,
                HttpProtocol.USER_ID_KEY, uidOrLogined(uid), HttpProtocol.TYPE_KEY, feedType);
    }

    @Override
    public void fetchUserTimeLine(String uid, FetchListener<FeedsResponse> listener) {
        fetchUserTimeLine(uid, FEED_TYPE.ALL, listener);
    }

    @Override
    public void fetchTopicFeed(String topicId, FeedOrder feedOrder,
            FetchListener<FeedsResponse> listener) {
        // The order is sent as the FeedOrder enum. The two-argument overload uses TIME_DESC.
        send(HttpType.GET, HttpProtocol.TOPIC_FEEDS, FeedsResponse.class, listener,
                HttpProtocol.TOPIC_ID_KEY, topicId, HttpProtocol.ORDER_KEY, feedOrder);
    }

    @Override
    public void fetchTopicFeed(String topicId, FetchListener<FeedsResponse> listener) {
        fetchTopicFeed(topicId, FeedOrder.TIME_DESC, listener);
    }

    @Override
    public void fetchTopicRecommendFeed(String topicId, FetchListener<FeedsResponse> listener) {
        send(HttpType.GET, HttpProtocol.TOPIC_RECOMMEND_FEED_API, FeedsResponse.class, listener,
                HttpProtocol.TOPIC_ID_KEY, topicId);
    }

    @Override
    public void fetchTopFeeds(FetchListener<FeedsResponse> listener) {
        // Top feeds and topic top feeds use separate paths; the topic form adds only the topic id.
        send(HttpType.GET, HttpProtocol.FEED_TOPS_API, FeedsResponse.class, listener);
    }

    @Override
    public void fetchTopFeedsWithTopicId(String topicId, FetchListener<FeedsResponse> listener) {
        send(HttpType.GET, HttpProtocol.FEED_TOPIC_TOPS_API, FeedsResponse.class, listener,
                HttpProtocol.TOPIC_ID_KEY, topicId);
    }

    @Override
    public void spammerFeed(String feedId, FetchListener<SimpleResponse> listener) {
        // The report needs only the feed id. The result arrives as a SimpleResponse.
        send(HttpType.POST, HttpProtocol.SPAMMER_FEED, SimpleResponse.class, listener,
                HttpProtocol.FEED_ID_KEY, feedId);
    }

    /**
     * 好友即当前用户关注的用户
     */
    @Override
    public void fetchFriendsFeed(FetchListener<FeedsResponse> listener) {
        send(HttpType.GET, HttpProtocol.FEEDS_REST_API, FeedsResponse.class, listener);
    }

    @Override
    public void fetchFeedLikes(String feedId, SimpleFetchListener<LikesResponse> listener) {
        // Lists the likes on one feed, identified by its id.
        send(HttpType.GET, HttpProtocol.FEED_LIKES_REST_API, LikesResponse.class, listener,
                HttpProtocol.FEED_ID_KEY, feedId);
    }

    @Override
    public void fetchFeedComments(String feedId, SimpleFetchListener<CommentResponse> listener) {
        // All comment-fetch overloads end in the four-argument form, passing null for whichever of
        // user and order they omit.
        fetchFeedCommentsByuser(feedId, null, null, listener);
    }

    @Override
    public void fetchFeedComments(String feedId, CommentOrder order,
            SimpleFetchListener<CommentResponse> listener) {
        fetchFeedCommentsByuser(feedId, null, order, listener);
    }

    @Override
    public void fetchFeedCommentsByuser(String feedId, String userId,
            SimpleFetchListener<CommentResponse> listener) {
        fetchFeedCommentsByuser(feedId, userId, null, listener);
    }

    @Override
    public void fetchFeedCommentsByuser(String feedId, String userId, CommentOrder order,
            SimpleFetchListener<CommentResponse> listener) {
        // userId and order arrive as null from the shorter overloads. order is sent as the
        // CommentOrder enum object.
        send(HttpType.GET, HttpProtocol.FEED_COMMENTS_REST_API, CommentResponse.class, listener,
                HttpProtocol.FEED_ID_KEY, feedId, HttpProtocol.USER_ID_KEY, userId,
                HttpProtocol.ORDER_KEY, order);
    }

    @Override
    public void sendFeedShareAnalysis(String feedId, String platform) {
        // No listener is given, so the caller gets no result; the call only reports where a feed
        // was shared.
        send(HttpType.POST, HttpProtocol.SHARE_ANALYSIS_API, SimpleResponse.class, null,
                HttpProtocol.FEED_ID_KEY, feedId, HttpProtocol.PLATFORM_KEY, platform);
    }

    @Override
    public void fetchNearByFeed(Location location, FetchListener<FeedsResponse> listener) {
        // location must not be null; only its latitude and longitude are sent.
        send(HttpType.GET, HttpProtocol.FEED_LOCATION, FeedsResponse.class, listener,
                HttpProtocol.LAT_KEY, location.getLatitude(),
                HttpProtocol.LNG_KEY, location.getLongitude());
    }

    @Override
    public void fetchFavoritesFeed(FetchListener<FeedsResponse> listener) {
        send(HttpType.GET, HttpProtocol.FAVOURITES_API, FeedsResponse.class, listener);
    }

    @Override
    public void favoriteFeed(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        // Favouriting and unfavouriting use the same FAVOURITE_API path, POST to add and DELETE to
        // remove. The list itself comes from FAVOURITES_API.
        send(HttpType.POST, HttpProtocol.FAVOURITE_API, SimpleResponse.class, listener,
                HttpProtocol.FEED_ID_KEY, feedId);
    }

    @Override
    public void cancelFavoriteFeed(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        send(HttpType.DELETE, HttpProtocol.FAVOURITE_API, SimpleResponse.class, listener,
                HttpProtocol.FEED_ID_KEY, feedId);
    }

    @Override
    public void fetchRealTimeFeed(FetchListener<FeedsResponse> listener) {
        send(HttpType.GET, HttpProtocol.REAL_TIME_API, FeedsResponse.class, listener);
    }

    /**
     * id以逗号连接，放在路径的末尾
     */
    @Override
    public void fetchFeedsWithIds(List<String> feedIds, FetchListener<FeedsResponse> listener) {
        // Example: ids ["a","b","c"] give the path FEEDS_WITH_ID_API + "a,b,c". An empty list
        // appends nothing to the path.
        send(HttpType.GET, HttpProtocol.FEEDS_WITH_ID_API + TextUtils.join(",", feedIds),
                FeedsResponse.class, listener);
    }

    @Override
    public void fetchComplexFeedsWhithIds(List<String> feedIds,
            FetchListener<FeedsResponse> listener) {
        // The same comma joining, against the FEEDS_WITH_ID_V1_API path.
        send(HttpType.GET, HttpProtocol.FEEDS_WITH_ID_V1_API + TextUtils.join(",", feedIds),
                FeedsResponse.class, listener);
    }

    // ---------------------------- 评论 ----------------------------

    /**
     * childComment为被回复的评论，replyUser为被回复的用户
     */
    private Request<?> newCommentRequest(Comment comment, FetchListener<?> listener) {
        // Shared by postComment and postCommentforResult, which differ only in the response class
        // they parse. For a top-level comment, replyUser and childComment are null, so both reply
        // pairs carry null.
        return newRequest(HttpType.POST, HttpProtocol.FEED_COMMENT, listener,
                HttpProtocol.FEED_ID_KEY, comment.feedId,
                HttpProtocol.CONTENT_KEY, comment.text,
                HttpProtocol.CUSTOM_KEY, comment.customField,
                HttpProtocol.IMAGE_URLS_KEY, imagesJson(comment.imageUrls),
                HttpProtocol.REPLY_UID_KEY, comment.replyUser == null ? null : comment.replyUser.id,
                HttpProtocol.REPLY_COMMENT_ID_KEY,
                comment.childComment == null ? null : comment.childComment.id);
    }

    /**
     * The raw cast lets the wildcard request from newCommentRequest run with SimpleResponse as its
     * result type; postCommentforResult does the same with PostCommentResponse.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void postComment(Comment comment, FetchListener<SimpleResponse> listener) {
        ((Request) newCommentRequest(comment, listener)).performAsync(SimpleResponse.class);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void postCommentforResult(Comment comment, FetchListener<PostCommentResponse> listener) {
        ((Request) newCommentRequest(comment, listener)).performAsync(PostCommentResponse.class);
    }

    @Override
    public void deleteComment(String feedId, String commentId, CommListener listener) {
        // The feed id and comment id go as parameters to the same FEED_COMMENT path used to post,
        // now with DELETE.
        send(HttpType.DELETE, HttpProtocol.FEED_COMMENT, SimpleResponse.class, listener,
                HttpProtocol.FEED_ID_KEY, feedId, HttpProtocol.COMMENT_ID_KEY, commentId);
    }

    @Override
    public void spamComment(String commentId, CommListener listener) {
        // Reports a comment by its id alone.
        send(HttpType.POST, HttpProtocol.SPAM_COMMENT_REST_API, SimpleResponse.class, listener,
                HttpProtocol.COMMENT_ID_KEY, commentId);
    }

    @Override
    public void likeComment(Comment comment, FetchListener<SimpleResponse> listener) {
        // Sends both the feed id and the comment id to one endpoint. This class has no separate
        // unlike method for comments.
        send(HttpType.POST, HttpProtocol.FEED_COMMENTS_LIKE_OR_UNLIKE_API, SimpleResponse.class,
                listener, HttpProtocol.FEED_ID_KEY, comment.feedId,
                HttpProtocol.COMMENT_ID_KEY, comment.id);
    }

    // ---------------------------- 赞 ----------------------------

    @Override
    public void postLike(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        // Feed likes use FEED_LIKE_API, POST to like; postUnLike uses DELETE on the same path.
        send(HttpType.POST, HttpProtocol.FEED_LIKE_API, SimpleResponse.class, listener,
                HttpProtocol.FEED_ID_KEY, feedId);
    }

    @Override
    public void postUnLike(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        send(HttpType.DELETE, HttpProtocol.FEED_LIKE_API, SimpleResponse.class, listener,
                HttpProtocol.FEED_ID_KEY, feedId);
    }

    @Override
    public void fetchUserLikes(int page, SimpleFetchListener<LikesResponse> listener) {
        // Shorthand for fetchTheUserLikes with the logged-in user's id.
        fetchTheUserLikes(loginedUid(), page, listener);
    }

    @Override
    public void fetchTheUserLikes(String userId, int page,
            SimpleFetchListener<LikesResponse> listener) {
        // The page goes out under START_KEY together with the target user's id.
        send(HttpType.GET, HttpProtocol.USER_LIKES, LikesResponse.class, listener,
                HttpProtocol.USER_ID_KEY, userId, HttpProtocol.START_KEY, page);
    }

    // ---------------------------- 位置 ----------------------------

    @Override
    public void getLocationAddr(Location location, FetchListener<LocationResponse> listener) {
        // USER_LOCATED serves both the address lookup (GET, parsed as LocationResponse) and
        // upLoadLocation (POST).
        send(HttpType.GET, HttpProtocol.USER_LOCATED, LocationResponse.class, listener,
                HttpProtocol.LAT_KEY, location.getLatitude(),
                HttpProtocol.LNG_KEY, location.getLongitude());
    }

    @Override
    public void upLoadLocation(double lat, double lng, SimpleFetchListener<SimpleResponse> listener) {
        send(HttpType.POST, HttpProtocol.USER_LOCATED, SimpleResponse.class, listener,
                HttpProtocol.LAT_KEY, lat, HttpProtocol.LNG_KEY, lng);
    }

    // ---------------------------- 推荐 ----------------------------

    @Override
    public void fetchRecommendedUsers(FetchListener<UsersResponse> listener) {
        // Recommended users, feeds and topics are parameterless GETs that differ only in path and
        // response type.
        send(HttpType.GET, HttpProtocol.RECOMMENDED_USER_API, UsersResponse.class, listener);
    }

    @Override
    public void fetchRecommendedFeeds(FetchListener<FeedsResponse> listener) {
        send(HttpType.GET, HttpProtocol.RECOMMENDED_FEED_API, FeedsResponse.class, listener);
    }

    @Override
    public void fetchRecommendedTopics(FetchListener<TopicResponse> listener) {
        send(HttpType.GET, HttpProtocol.RECOMMENDED_TOPIC_API, TopicResponse.class, listener);
    }

    @Override
    public void fetchActiveUsers(String location, FetchListener<UsersResponse> listener) {
        // Sends the caller's location string under LOCATION_KEY.
        send(HttpType.GET, HttpProtocol.RECOMMENDED_TOPIC_USER_API, UsersResponse.class, listener,
                HttpProtocol.LOCATION_KEY, location);
    }

    // ---------------------------- 搜索 ----------------------------

    @Override
    public void searchFeed(String keyWords, SimpleFetchListener<FeedsResponse> listener) {
        // The three text searches share KEYWORDS_KEY and differ only in path and response type.
        send(HttpType.GET, HttpProtocol.SEARCH_FEED, FeedsResponse.class, listener,
                HttpProtocol.KEYWORDS_KEY, keyWords);
    }

    @Override
    public void searchTopic(String keyWords, SimpleFetchListener<TopicResponse> listener) {
        send(HttpType.GET, HttpProtocol.SEARCH_TOPIC, TopicResponse.class, listener,
                HttpProtocol.KEYWORDS_KEY, keyWords);
    }

    @Override
    public void searchUser(String keyWords, SimpleFetchListener<UsersResponse> listener) {
        send(HttpType.GET, HttpProtocol.SEARCH_USER, UsersResponse.class, listener,
                HttpProtocol.KEYWORDS_KEY, keyWords);
    }

    @Override
    public void searchFeedNearby(float latitude, float longitude,
            FetchListener<FeedsResponse> listener) {
        // Coordinates arrive as floats here, while fetchNearByUser and upLoadLocation take
        // doubles.
        send(HttpType.GET, HttpProtocol.SEARCH_FEED_NEARBY_API, FeedsResponse.class, listener,
                HttpProtocol.LAT_KEY, latitude, HttpProtocol.LNG_KEY, longitude);
    }

    // ---------------------------- 话题 ----------------------------

    @Override
    public void fetchTopics(FetchListener<TopicResponse> listener) {
        send(HttpType.GET, HttpProtocol.TOPIC_REST_API, TopicResponse.class, listener);
    }

    @Override
    public void fetchCategory(FetchListener<CategoryResponse> listener) {
        send(HttpType.GET, HttpProtocol.TOPICS_CATEGORY, CategoryResponse.class, listener);
    }

    @Override
    public void fetchCategoryTopics(FetchListener<TopicResponse> listener, String categoryId) {
        // Topics within one category are selected by CATEGORY_ID.
        send(HttpType.GET, HttpProtocol.CATEGORY_TOPICS, TopicResponse.class, listener,
                HttpProtocol.CATEGORY_ID, categoryId);
    }

    @Override
    public void fetchFollowedTopics(String uid, FetchListener<TopicResponse> listener) {
        // An empty uid lists the logged-in user's followed topics.
        send(HttpType.GET, HttpProtocol.USER_TOPICS, TopicResponse.class, listener,
                HttpProtocol.USER_ID_KEY, uidOrLogined(uid));
    }

    @Override
    public void fetchTopicWithId(String topicId, FetchListener<TopicItemResponse> listener) {
        // The topic id is appended to TOPICS to form the path.
        send(HttpType.GET, HttpProtocol.TOPICS + topicId, TopicItemResponse.class, listener);
    }

    @Override
    public void followTopic(Topic topic, SimpleFetchListener<Response> listener) {
        // topic must not be null, since its id is read. The response is parsed as SimpleResponse
        // for a listener typed on Response; cancelFollowTopic sends the same request with DELETE.
        send(HttpType.POST, HttpProtocol.TOPIC_FOCUS, SimpleResponse.class, listener,
                HttpProtocol.TOPIC_ID_KEY, topic.id);
    }

    @Override
    public void cancelFollowTopic(Topic topic, SimpleFetchListener<Response> listener) {
        send(HttpType.DELETE, HttpProtocol.TOPIC_FOCUS, SimpleResponse.class, listener,
                HttpProtocol.TOPIC_ID_KEY, topic.id);
    }

    // ---------------------------- 图片 ----------------------------

    @Override
    public void fetchAlbums(String userId, FetchListener<AlbumResponse> listener) {
        // An empty userId shows the logged-in user's albums.
        send(HttpType.GET, HttpProtocol.ALBUM_API, AlbumResponse.class, listener,
                HttpProtocol.USER_ID_KEY, uidOrLogined(userId));
    }

    /**
     * 以文件的形式把图片数据POST到上传策略指定的图片服务器
     */
    private <T extends Response> Request<T> newUploadRequest(String path, byte[] data,
            FetchListener<T> listener) {
        // The image bytes go as a file part named IMAGES_KEY instead of a body parameter, and no
        // other fields are added.
        Request<T> request = new Request<T>(HttpType.POST, path, listener);
        request.addFileParams(new RequestParams.FilePair(HttpProtocol.IMAGES_KEY, data));
        return request;
    }

    private Request<ImageResponse> newImageRequest(byte[] data, FetchListener<ImageResponse> listener) {
        Request<ImageResponse> request = newUploadRequest(HttpProtocol.UPLOAD_IMAGE_API, data,
                listener);
        // When CommConfig's upload policy selects the alternative image server, the base URL is
        // replaced with that server's upload URL. Otherwise the default base URL with
        // UPLOAD_IMAGE_API is used.
        if (CommConfig.getUploadPolicy() == HttpProtocol.IMG_SERVER_BAICHUAN) {
            request.setBaseUrl(HttpProtocol.BAICHUAN_IMG_UPLOAD_URL
                    + HttpProtocol.BAICHUAN_NORMAL_UPLOAD_IMG);
        }
        return request;
    }

    @Override
    public ImageResponse uploadImage(String imagePath) {
        // The only synchronous call here: perform blocks while the file is compressed and
        // uploaded, so it must run off the main thread.
        return newImageRequest(new FileImageCompressor().compress(imagePath), null)
                .perform(ImageResponse.class);
    }

    @Override
    public void uploadImage(String imagePath, SimpleFetchListener<ImageResponse> listener) {
        // FileImageCompressor turns the file into bytes before the asynchronous upload.
        newImageRequest(new FileImageCompressor().compress(imagePath), listener)
                .performAsync(ImageResponse.class);
    }

    @Override
    public void uploadImage(Bitmap bmp, SimpleFetchListener<ImageResponse> listener) {
        // The Bitmap is encoded by BitmapUtils.bitmapToBytes under the BITMAP_BYTES_LIMIT cap.
        newImageRequest(BitmapUtils.bitmapToBytes(bmp, Constants.BITMAP_BYTES_LIMIT), listener)
                .performAsync(ImageResponse.class);
    }

    @Override
    public void updateUserProtrait(Bitmap bitmap,
            SimpleFetchListener<PortraitUploadResponse> listener) {
        // Portraits always go to USER_ICON. Unlike newImageRequest, the upload policy is never
        // consulted.
        newUploadRequest(HttpProtocol.USER_ICON,
                BitmapUtils.bitmapToBytes(bitmap, Constants.BITMAP_BYTES_LIMIT), listener)
                .performAsync(PortraitUploadResponse.class);
    }

    @Override
    public void updateUserProtrait(String filePath,
            SimpleFetchListener<PortraitUploadResponse> listener) {
        newUploadRequest(HttpProtocol.USER_ICON, new FileImageCompressor().compress(filePath),
                listener).performAsync(PortraitUploadResponse.class);
    }

    // ---------------------------- 用户 ----------------------------

    @Override
    public void cancelFollowUser(CommUser user, SimpleFetchListener<Response> listener) {
        // Unfollowing and following share USER_FOLLOW, DELETE versus POST, keyed by FUID_KEY with
        // the target user's id.
        send(HttpType.DELETE, HttpProtocol.USER_FOLLOW, SimpleResponse.class, listener,
                HttpProtocol.FUID_KEY, user.id);
    }

    @Override
    public void followUser(CommUser user, SimpleFetchListener<Response> listener) {
        send(HttpType.POST, HttpProtocol.USER_FOLLOW, SimpleResponse.class, listener,
                HttpProtocol.FUID_KEY, user.id);
    }

    @Override
    public void fetchUserProfile(String uid, FetchListener<ProfileResponse> listener) {
        // The same USER_PROFILEI path that updateUserProfile writes with PUT. An empty uid reads
        // the logged-in user's profile.
        send(HttpType.GET, HttpProtocol.USER_PROFILEI, ProfileResponse.class, listener,
                HttpProtocol.USER_ID_KEY, uidOrLogined(uid));
    }

    /**
     * 查看者即当前登录用户，服务器由token得知，viewId不需要发送
     */
    @Override
    public void fetchUserProfile(String uid, String viewId,
            FetchListener<ProfileResponse> listener) {
        fetchUserProfile(uid, listener);
    }

    @Override
    public void fetchFollowedUser(String uid, FetchListener<FansResponse> listener) {
        // Follows and fans both fall back to the logged-in user when uid is empty; they differ
        // only in path.
        send(HttpType.GET, HttpProtocol.USER_FOLLOWS, FansResponse.class, listener,
                HttpProtocol.USER_ID_KEY, uidOrLogined(uid));
    }

    @Override
    public void fetchNearByUser(double lat, double lng,
            SimpleFetchListener<NearbyUsersResponse> listener) {
        // Coordinates are sent as doubles under LAT_KEY and LNG_KEY.
        send(HttpType.GET, HttpProtocol.USER_NEARBY, NearbyUsersResponse.class, listener,
                HttpProtocol.LAT_KEY, lat, HttpProtocol.LNG_KEY, lng);
    }

    @Override
    public void fetchFans(String uid, FetchListener<FansResponse> listener) {
        send(HttpType.GET, HttpProtocol.USER_FANS, FansResponse.class, listener,
                HttpProtocol.USER_ID_KEY, uidOrLogined(uid));
    }

    @Override
    public void fetchUnReadMessageCount(FetchListener<MsgCountResponse> listener) {
        // The same USER_MESSAGES_API GET as fetchUserMessageCount, parsed as MsgCountResponse
        // instead of MessageCountResponse.
        send(HttpType.GET, HttpProtocol.USER_MESSAGES_API, MsgCountResponse.class, listener);
    }

    @Override
    public void updateUserProfile(CommUser user, CommListener listener) {
        // Sends the same profile fields that sign-in sends, through userParams, as a PUT.
        send(HttpType.PUT, HttpProtocol.USER_PROFILEI, SimpleResponse.class, listener,
                userParams(user));
    }

    @Override
    public void spamUser(String uid, FetchListener<SimpleResponse> listener) {
        // Reports a user. forbidUser adds the reason under CAUSE_KEY and parses a ForbidResponse.
        send(HttpType.POST, HttpProtocol.SPAMMER_USER, SimpleResponse.class, listener,
                HttpProtocol.USER_ID_KEY, uid);
    }

    @Override
    public void forbidUser(String uid, String forbidreson, FetchListener<ForbidResponse> listener) {
        send(HttpType.POST, HttpProtocol.USER_FORBID_API, ForbidResponse.class, listener,
                HttpProtocol.USER_ID_KEY, uid, HttpProtocol.CAUSE_KEY, forbidreson);
    }

    @Override
    public void fetchBeAtFeeds(int page, FetchListener<FeedsResponse> listener) {
        // Mentions, received comments and posted comments are paged through START_KEY, with no
        // user id, so they cover the logged-in user.
        send(HttpType.GET, HttpProtocol.USER_FEEDS_BE_AT_REST_API, FeedsResponse.class, listener,
                HttpProtocol.START_KEY, page);
    }

    @Override
    public void fetchReceivedComments(int page,
            SimpleFetchListener<FeedCommentResponse> listener) {
        send(HttpType.GET, HttpProtocol.USER_COMM_RECV_REST_API, FeedCommentResponse.class,
                listener, HttpProtocol.START_KEY, page);
    }

    @Override
    public void fetchPostedComments(int page, SimpleFetchListener<FeedCommentResponse> listener) {
        send(HttpType.GET, HttpProtocol.USER_COMM_SENT_REST_API, FeedCommentResponse.class,
                listener, HttpProtocol.START_KEY, page);
    }

    /**
     * feedId为空时为当前用户所有Feed收到的赞
     */
    @Override
    public void fetchLikedRecords(String feedId, FetchListener<LikeMeResponse> listener) {
        send(HttpType.GET, HttpProtocol.USER_LIKES_RECEIVED_REST_API, LikeMeResponse.class,
                listener, HttpProtocol.FEED_ID_KEY, feedId);
    }

    @Override
    public void fetchNotifications(FetchListener<NotificationResponse> listener) {
        send(HttpType.GET, HttpProtocol.USER_NOTICE_API, NotificationResponse.class, listener);
    }

    @Override
    public void verifyUserNameValid(String userName, SimpleFetchListener<SimpleResponse> listener) {
        // Checks with the DEFAULT name rule and DEFAULT length rule.
        verifyUserNameValid(userName, USERNAME_RULE.DEFAULT, USERNAME_LEN_RULE.DEFAULT, listener);
    }

    @Override
    public void verifyUserNameValid(String userName, USERNAME_RULE rule,
            USERNAME_LEN_RULE lengthRule, SimpleFetchListener<SimpleResponse> listener) {
        // Both rules are sent as enum values next to the name.
        send(HttpType.GET, HttpProtocol.CHECK_USER_NAME_API, SimpleResponse.class, listener,
                HttpProtocol.NAME_KEY, userName, HttpProtocol.USERNAME_POLICY_KEY, rule,
                HttpProtocol.USERNAME_LEN_POLICY_KEY, lengthRule);
    }

    @Override
    public void initCommConfig(SimpleFetchListener<ConfigResponse> listener) {
        // A parameterless GET whose ConfigResponse carries the community configuration.
        send(HttpType.GET, HttpProtocol.INIT_CONFIG_API, ConfigResponse.class, listener);
    }

    @Override
    public void createSession(String receiver, SimpleFetchListener<MessageSessionResponse> listener) {
        // MESSAGE_SESSION_API with POST opens a session with the target user. A GET without an id
        // lists sessions, and a GET with the session id appended lists that session's messages.
        send(HttpType.POST, HttpProtocol.MESSAGE_SESSION_API, MessageSessionResponse.class,
                listener, HttpProtocol.MESSAGE_TARGET_UID_KEY, receiver);
    }

    @Override
    public void fetchSessionList(SimpleFetchListener<MessageSessionResponse> listener) {
        send(HttpType.GET, HttpProtocol.MESSAGE_SESSION_API, MessageSessionResponse.class,
                listener);
    }

    @Override
    public void fetchChatList(String session_id,
            SimpleFetchListener<MessageChatListResponse> listener) {
        send(HttpType.GET, HttpProtocol.MESSAGE_SESSION_API + session_id,
                MessageChatListResponse.class, listener);
    }

    @Override
    public void sendChatMessage(String session_id, String content,
            SimpleFetchListener<MessageChatResponse> listener) {
        // A message is posted to MESSAGE_CHAT_API + session id, with its text under
        // MESSAGE_CHAT_MESSAGE_KEY.
        send(HttpType.POST, HttpProtocol.MESSAGE_CHAT_API + session_id, MessageChatResponse.class,
                listener, HttpProtocol.MESSAGE_CHAT_MESSAGE_KEY, content);
    }

    @Override
    public void fetchUserMessageCount(Context context,
            SimpleFetchListener<MessageCountResponse> listener) {
        // context is not sent; the request matches fetchUnReadMessageCount apart from the response
        // class.
        send(HttpType.GET, HttpProtocol.USER_MESSAGES_API, MessageCountResponse.class, listener);
    }

    @Override
    public void fetchUserFeedCounts(int page, SimpleFetchListener<UnreadFeedCountResponse> listener) {
        // The page is sent under START_KEY.
        send(HttpType.GET, HttpProtocol.USER_FEED_COUNT, UnreadFeedCountResponse.class, listener,
                HttpProtocol.START_KEY, page);
    }

    @Override
    public void upLoadUI(String payload) {
        // Sent without a listener, so no result reaches the caller.
        send(HttpType.POST, HttpProtocol.UI_STYLE_DISTINGUISH, SimpleResponse.class, null,
                HttpProtocol.KEY_STYLE, payload);
    }

    @Override
    public void fetchStatus(SimpleFetchListener<StatusResponse> listener) {
        // Feed status and guest status are parameterless GETs on their own paths.
        send(HttpType.GET, HttpProtocol.FEED_STATUS, StatusResponse.class, listener);
    }

    @Override
    public void fetchCommunitystatus(SimpleFetchListener<GuestStatusResponse> listener) {
        send(HttpType.GET, HttpProtocol.USER_GUEST, GuestStatusResponse.class, listener);
    }

    @Override
    public void getPointDetail(String userId, FetchListener<PointResponse> listener) {
        // The user id is appended to POINT_DETAILS, falling back to the logged-in user when empty.
        send(HttpType.GET, HttpProtocol.POINT_DETAILS + uidOrLogined(userId), PointResponse.class,
                listener);
    }

    @Override
    public void getCurrencyDetail(String userName, FetchListener<CurrencyResponse> listener) {
        // Uri.encode turns the name into a valid path segment before it is appended; for example
        // "a b" becomes "a%20b".
        send(HttpType.GET, HttpProtocol.CURRENCY_DETAILS + Uri.encode(userName), CurrencyResponse.class,
                listener);
    }

    /**
     * 给当前登录用户增加积分
     */
    @Override
    public void addPoint(int operationType, String resId, int count, String desc,
            FetchListener<PointOPResponse> lisetener) {
        // The path always carries the logged-in user's id. The amount goes under ADD_POINT and the
        // related resource id under REL_ID_KEY.
        send(HttpType.POST, HttpProtocol.POINT_OP + loginedUid(), PointOPResponse.class,
                lisetener, HttpProtocol.ACTION_KEY, operationType, HttpProtocol.REL_ID_KEY, resId,
                HttpProtocol.ADD_POINT, count, HttpProtocol.DESCRIPTION_KEY, desc);
    }
}
