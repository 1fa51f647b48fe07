/*
 * Gathers, as static String and int constants, the server base addresses, the relative REST paths,
 * and the JSON, query and header key names used to build requests and read responses. Every path
 * has no leading slash and every base address ends in one. So a path is appended to a base address
 * as plain text, giving exactly one slash at the join. Paths that end in a slash expect a further
 * segment, such as an id, to be appended after them. The class is abstract and declares no
 * instance members, so its values are read only through the static fields. Many constants share
 * the same text, so editing one leaves the others unchanged.
 */
package com.umeng.comm.core.constants;

/**
 * 该类负责统一管理各个URL路径
 * 
 */
public abstract class HttpProtocol {
	/**
	 * Base address for the REST paths below; it ends in a slash because none of the paths starts
	 * with one.
	 */
	public static final String SERVER_BASE_URL = "http://api.wsq.umeng.com/";
	/**
	 * Same host and path as SERVER_BASE_URL, differing only in the scheme, so either base can take
	 * the same relative paths.
	 */
	public static final String SERVER_BASE_HTTPS_URL = "https://api.wsq.umeng.com/";
	
	/**
	 * A separate host from the API base, also ending in a slash so a relative path such as
	 * BAICHUAN_NORMAL_UPLOAD_IMG can be appended directly.
	 */
	public static final String BAICHUAN_IMG_UPLOAD_URL = "http://upload.media.aliyun.com/";
	
	/**
	 * Integer codes that tell the two image servers apart; compare a stored setting against these
	 * fields rather than against literal numbers, since only these two values are defined here.
	 */
	public static final int IMG_SERVER_UMENG = 1;
	public static final int IMG_SERVER_BAICHUAN = 0;

	// REST-API
	// 用于获取Token
	public static final String TOKEN_REQUEST = "v2/user/token";
	/**
	 * The three login paths share the prefix of this one, while registration uses its own signup
	 * path rather than a login sub-path.
	 */
	public static final String AUTH_TOKEN_REQUEST = "v2/user/login";
	public static final String AUTH_TOKEN_REQUEST_SELF_ACCOUNT = "v2/user/login/self_account";
	public static final String AUTH_TOKEN_REQUEST_WSQ = "v2/user/login/wsq";
	public static final String AUTH_TOKEN_REQUEST_REGISTER_WSQ = "v2/user/signup";

	// img upload normal
	public static final String BAICHUAN_NORMAL_UPLOAD_IMG = "api/proxy/upload";
	// USER API
	public static final String USER_REST_API = "v2/user/";
	// user profile api
	public static final String USER_PROFILEI = "v2/user/profile";
	// LOGIN 相关
	public static final String FORGET_PWD = "v2/user/forget_pwd";
	// SUBFEED API
	public static final String FEEDS_REST_API = "v2/user/feeds";
	/**
	 * These point-bank paths end in a slash, so callers append the next segment directly; dropping
	 * the slash would fuse that segment onto the last word of the path.
	 */
	public static final String POINT_DETAILS = "v2/pointbank/point/details/";
	public static final String CURRENCY_DETAILS = "v2/pointbank/currency/details/";
	public static final String POINT_OP = "v2/pointbank/point/op/";

	// Feed 相关
	// like feeds
	public static final String FEED_LIKES_REST_API = "v2/feed/likes";
	// top feeds
	public static final String FEED_TOPS_API = "v2/feed/tops";

	// topic top feeds
	public static final String FEED_TOPIC_TOPS_API = "v2/feed/topic_tops";

	// hot feeds
	public static final String FEED_HOT_REST_API = "v2/feeds/rank";

	/**
	 * A different path from FEED_HOT_REST_API, so the two hot-feed requests reach separate
	 * endpoints.
	 */
	public static final String FEED_HOT_API = "v2/feeds/realtime_hot";

	// topic feed 的热门
	public static final String FEED_TOPIC_HOT_REST_API = "v2/topic/feeds/rank";

	// get benefits
	public static final String USER_LIKES_RECEIVED_REST_API = "v2/user/likes/received";

	/**
	 * Holds the same text as USER_LIKES further down, so both constants address one endpoint, yet
	 * each must be edited separately.
	 */
	public static final String USER_LIKED = "v2/user/likes/sent";
	// get comments
	public static final String FEED_COMMENTS_REST_API = "v2/feed/comments";

	// like or unlike one comment
	public static final String FEED_COMMENTS_LIKE_OR_UNLIKE_API = "v2/feed/comment/like";

	// feed beAt
	public static final String USER_FEEDS_BE_AT_REST_API = "v2/user/feeds/mentioned";

	// beLiked
	public static final String USER_FEEDS_BE_LIKE_REST_API = "v2/user/likes/received";

	// UI
	public static final String UI_STYLE_DISTINGUISH = "v2/distinguish";

	/**
	 * A parameter key placed among the paths rather than in the key sections further down.
	 */
	public static final String KEY_STYLE = "style";

	// USER
	public static final String USER_FORBID_API = "v2/user/forbid";

	// 获取该用户的品论列表
	public static final String USER_COMM_RECV_REST_API = "v2/user/comments/received";
	// 获取该用户的评论列表
	public static final String USER_COMM_SENT_REST_API = "v2/user/comments/sent";

	// SPAMMMER REST-API
	public static final String SPAM_COMMENT_REST_API = "v2/spammer/comment";

	// TOPIC REST-API
	// 获取话题列表
	public static final String USER_TOPICS = "v2/user/topics";
	// 话题相关
	public static final String TOPICS = "v2/topics/";
	// 分类列表
	public static final String TOPICS_CATEGORY = "v2/topic/community_categories";
	/**
	 * Key name for the category list, grouped next to the category paths that use it.
	 */
	public static final String CATEGORY_KEY = "categories";

	// 指定分类下面的话题列表
	public static final String CATEGORY_TOPICS = "v2/topics/category_topics";

	// topic search
	public static final String SEARCH_TOPIC = "v2/topic/search";
	// feed search
	public static final String SEARCH_FEED = "v2/feed/search";
	// user search
	public static final String SEARCH_USER = "v2/user/search";
	// 用户关注的列表
	public static final String USER_FOLLOWS = "v2/user/followings";
	// 关注User
	public static final String USER_FOLLOW = "v2/user/follow";

	/**
	 * Ends in a slash, unlike FEED_LIKE_API and the other feed paths, so a segment is appended
	 * after it to form a full path.
	 */
	public static final String API_FEED = "v2/feed/";

	/**
	 * Shares the same feed prefix as API_FEED but is a complete path with no trailing slash.
	 */
	public static final String FEED_LIKE_API = "v2/feed/like";
	// Topic REST-API
	// 话题列表
	public static final String TOPIC_REST_API = "v2/topics";

	// COMMENT相关
	public static final String FEED_COMMENT = "v2/feed/comment";

	// 创建一个指定名称的话题
	public static final String TOPIC_CREATE = "v2/topic/";

	// 关注话题
	public static final String TOPIC_FOCUS = "v2/topic/focus";

	// USR 相关
	// 获取指定用户所有粉丝列表
	public static final String USER_FANS = "v2/user/fans";

	// FEED API
	// 获取指定用户的TimeLine
	public static final String USER_TIMELINE = "v2/user/timeline";

	// 获取关于当前用户的评论列表
	// me comment
	public static final String USER_COMMENTS_RECEIVED = "v2/user/comments/received";

	// 获取附近的用户列表
	public static final String USER_NEARBY = "v2/user/nearby";
	// 获取指定用户发布过的评论列表
	public static final String USER_COMMENTS_SENT = "v2/user/comments/sent";
	// 根据指定话题的ID获取该话题的FEED列表
	public static final String TOPIC_FEEDS = "v2/topic/feeds";

	// 获取附近的FEED列表
	public static final String FEED_LOCATION = "v2/feed/location";

	/**
	 * Shares the spammer prefix with SPAM_COMMENT_REST_API, so the comment, feed and user reports
	 * differ only in their last segment.
	 */
	public static final String SPAMMER_FEED = "v2/spammer/feed";

	public static final String SPAMMER_USER = "v2/spammer/user";

	/**
	 * A complete path; its parameters are the feed keys in the sections below.
	 */
	public static final String FEED_FORWARD = "v2/feed/forward";
	// 更改用户头像
	public static final String USER_ICON = "v2/user/icon";
	// recommended user
	public static final String RECOMMENDED_USER_API = "v2/user/recommended_user";

	// recommended topic
	public static final String RECOMMENDED_TOPIC_API = "v2/user/recommended_topic";

	// recommended feed
	public static final String RECOMMENDED_FEED_API = "v2/user/recommended_feed";

	// user likes
	public static final String USER_LIKES = "v2/user/likes/sent";

	// topic userRank
	public static final String RECOMMENDED_TOPIC_USER_API = "v2/topic/recommended_user";

	/**
	 * Feed-side path, while the image-token path that follows sits under the user prefix.
	 */
	public static final String SHARE_ANALYSIS_API = "v2/feed/share_callback";

	public static final String GET_UPLOAD_IMG_TOKEN = "v2/user/upload_image";

	public static final String ALBUM_API = "v2/user/album";

	public static final String UPLOAD_IMAGE_API = "v2/feed/image";

	public static final String SEARCH_FEED_NEARBY_API = "v2/feed/nearby";

	public static final String USER_MESSAGES_API = "v2/notification/message_box";

	public static final String USER_FEED_COUNT = "v2/user/feeds_count";

	public static final String USER_NOTICE_API = "v2/notification/notices";

	public static final String FAVOURITE_API = "v2/feed/favourite";

	public static final String FAVOURITES_API = "v2/user/favourites";

	public static final String REAL_TIME_API = "v2/feeds/stream";

	/**
	 * The v2 and v1 forms of the same feeds path; both end in a slash for an appended segment, and
	 * only the version prefix tells them apart.
	 */
	public static final String FEEDS_WITH_ID_API = "v2/feeds/";

	public static final String FEEDS_WITH_ID_V1_API = "v1/feeds/";

	public static final String CHECK_USER_NAME_API = "v2/user/check_username";

	// 根据话题的id获取话题的feeds top or recommend
	public static final String TOPIC_RECOMMEND_FEED_API = "v2/topic/recommended_feed";

	public static final String INIT_CONFIG_API = "v2/user/initial_data";

	/**
	 * Extends MESSAGE_CHAT_API with a further segment and keeps the trailing slash, so both can
	 * take another appended segment.
	 */
	public static final String MESSAGE_SESSION_API = "v2/user/message/chats/";

	public static final String MESSAGE_CHAT_API = "v2/user/message/";

	public static final String USER_GUEST = "v2/user/guest";

	public static final String FEED_STATUS = "v2/community/stats";

	/**
	 * Last of the paths; the keys below are field and parameter names, not paths.
	 */
	public static final String USER_LOCATED = "v2/user/located";

	// #### Request KEY

	public static final String GUEST_KEY = "community_guest_open";

	/**
	 * The message keys reuse common names: "start" and "count" equal START_KEY, RANKSTART and
	 * COUNT_KEY, and "content" equals CONTENT_KEY.
	 */
	public static final String MESSAGE_TARGET_UID_KEY = "to_uid";

	public static final String MESSAGE_START_KEY = "start";

	public static final String MESSAGE_COUNT_KEY = "count";

	public static final String MESSAGE_CHAT_MESSAGE_KEY = "content";

	public static final String APPKEY_KEY = "appkey";

	public static final String RICH_TEXT_KEY = "rich_text";

	public static final String MEDIA_TYPE_KEY = "media_type";

	public static final String SOURCE_UID_KEY = "source_uid";

	public static final String SOURCE_KEY = "source";

	// 当前话题被关注的次数
	public static final String TOPIC_FOCUSED_COUNT = "topic_focused_count";

	/**
	 * Short key strings, kept exactly as written here and in USERNAME_LEN_POLICY_KEY; any lookup
	 * must match this text.
	 */
	public static final String USERNAME_POLICY_KEY = "name_p";

	// 话题的分类id
	public static final String CATEGORY_ID = "category_id";

	public static final String USERNAME_LEN_POLICY_KEY = "name_l";

	public static final String USER_INFO_KEY = "user_info";

	public static final String MODIFY_TIME = "modify_time";

	public static final String USER_ID_KEY = "user_id";

	public static final String ADD_POINT = "add_point";

	public static final String ADD_CURRENCY = "add_currency";

	public static final String NAME_KEY = "name";

	public static final String NTYPE_KEY = "ntype";

	public static final String GENDER_KEY = "gender";

	public static final String AGE_KEY = "age";

	public static final String LEVEL_KEY = "level";

	public static final String LEVEL_TITLE_KEY = "level_title";

	public static final String USER_POINT = "user_point";

	public static final String ICON_URL_KEY = "icon_url";

	public static final String ICON_KEY = "icon";

	public static final String CUSTOM_KEY = "custom";

	public static final String OPENUID_KEY = "openuid";

	/**
	 * Differs from OPENUID_KEY by one underscore, so the two name different fields and cannot
	 * stand in for each other.
	 */
	public static final String OPEN_UID_KEY = "open_uid";
	/**
	 * The trailing space means that concatenating a value gives the word, one space and then the
	 * value; for example "token " + "abc" yields "token abc", while TOKEN_KEY would yield
	 * "tokenabc".
	 */
	public static final String TOKEN_KEY_WITH_SPACING = "token ";
	public static final String TOKEN_KEY = "token";
	public static final String USER_UID_KEY = "uid";

	// #### Common KEY
	public static final String STATUS_KEY = "status";

	/**
	 * Response and common keys start here; several repeat request-key text, such as COUNT_KEY and
	 * MESSAGE_COUNT_KEY.
	 */
	public static final String ATYPE_KEY = "atype";

	public static final String UNREAD_COUNT_KEY = "unread_count";

	public static final String ANONYMOUS_KEY = "anonymous";

	public static final String COUNT_KEY = "count";

	// rank
	public static final String RANKTIME = "days";

	/**
	 * Equal to START_KEY and MESSAGE_START_KEY, so a paging offset uses one field name whichever
	 * constant is chosen.
	 */
	public static final String RANKSTART = "start";

	// ##### Login KEY
	public static final String PASSWORD_KEY = "password";

	// ##### FEED KEY
	public static final String FEED_TITLE = "title";

	/**
	 * The single source of the coordinate key names; LAT_KEY and LNG_KEY below are assigned from
	 * these fields and so always hold the same text.
	 */
	public static final String LONGITUDE_KEY = "lng";

	public static final String LATITUDE_KEY = "lat";

	public static final String LIKED_KEY = "liked";

	public static final String SHARE_LINK_KEY = "share_link";

	public static final String LIKE_COUNT_KEY = "likes_count";

	public static final String COMMENT_COUNT_KEY = "comments_count";

	public static final String FORWARD_COUNT_KEY = "forward_count";

	// #### RESPONSE KEY
	public static final String START_KEY = "start";

	public static final String ERR_CODE_KEY = "err_code";

	/**
	 * Assigned from ErrorCode rather than written as a literal, so this field and ErrorCode hold
	 * one value for comparing against the number read under ERR_CODE_KEY.
	 */
	public static final int ERR_TOKEN_EXPRIRE = ErrorCode.ERR_TOKEN_EXPRIRE;

	public static final String ERR_MSG_KEY = "err_msg";

	public static final String DATA_KEY = "data";

	public static final String ITEMS_KEY = "items";

	public static final String DESCRIPTION_KEY = "description";

	public static final String ID_KEY = "id";

	public static final String AK_KEY = "ak";
	
	public static final String SEQ_KEY = "seq";

	public static final String REGISTERED_KEY = "registered";

	public static final String CREATE_TIME_KEY = "create_time";

	public static final String ADD_TIME_KEY = "add_time";

	public static final String BAN_USER = "ban_user";

	public static final String FEED_ID_KEY = "feed_id";

	/**
	 * DAILY_KEY and WEEKLY_KEY hold the same text as FEED_ID_KEY, so reading any of the three
	 * reads one and the same field.
	 */
	public static final String DAILY_KEY = "feed_id";

	public static final String WEEKLY_KEY = "feed_id";

	public static final String FEED_KEY = "feed";
	
	public static final String FEED_IDS_KEY = "feed_ids";

	// 评论id
	public static final String COMMENT_ID_KEY = "comment_id";

	// 发布评论的user_id
	public static final String COMMENT_UID_KEY = "comment_uid";

	// 发布评论的user
	public static final String COMMENT_KEY = "comment";

	/**
	 * Key for a like's id, kept apart from LIKES_KEY, which names the list.
	 */
	public static final String LIKE_ID_KEY = "like_id";

	public static final String CONTENT_KEY = "content";

	public static final String ACTION_KEY = "action";

	public static final String CAUSE_KEY = "cause";

	public static final String CURRENT_CURRENCY = "cur_currency";

	public static final String LOCK_CURRENCY = "lock_currency";

	public static final String CURRENT_POINT = "cur_point";

	// 话题ID
	public static final String REL_ID_KEY = "rel_id";

	/**
	 * Same text as TOPIC_IDS_KEY further down, so either constant names one field.
	 */
	public static final String TOPIC_IDS = "topic_ids";

	public static final String CONTENT_REPLY_TO_KEY = "content_reply_to";

	// 评论id
	public static final String CID_KEY = "cid";

	// 回复的user id
	public static final String REPLY_UID_KEY = "reply_uid";

	public static final String TOPIC_ID_KEY = "topic_id";

	public static final String IS_FOCUSED_KEY = "is_focused";

	public static final String KEYWORDS_KEY = "keywords";

	public static final String COVER_KEY = "cover";

	/**
	 * Same text as ICON_FORMAT, so both name one field.
	 */
	public static final String FORMAT_KEY = "format";

	public static final String NAVIGATOR_KEY = "navigator";

	public static final String VISIT_KEY = "visit";

	public static final String FUID_KEY = "fuid";

	/**
	 * Its name and value do not match in spelling; the value, not the name, is what is sent.
	 */
	public static final String TUID_KEY = "tids";
	
	public static final String ORIGIN_KEY = "origin";
	public static final String MIDDLE_KEY = "middle";
	public static final String THUMBNAIL_KEY = "thumbnail";
	/**
	 * Numbers held as String text, so they must be compared with equals and matched exactly, for
	 * example "240" but not "0240".
	 */
	public static final String ICON_URL_240 = "240";
	public static final String ICON_URL_640 = "640";
	
	public static final String IMAGE_360 = "360";
	public static final String IMAGE_750 = "750";
	public static final String IMAGE_60 = "60";
	public static final String IMAGE_900 = "900";
	
	public static final String ICON_FORMAT = "format";

	public static final String CREATOR_KEY = "creator";

	public static final String IMAGE_URLS_KEY = "image_urls";

	public static final String TOPIC_IDS_KEY = "topic_ids";

	public static final String RELATED_USER_KEY = "related_user";

	public static final String ORIGIN_FEED_KEY = "origin_feed";

	public static final String TYPE_KEY = "type";

	public static final String LOCATION_KEY = "location";
	public static final String GEO_POINT_KEY = "geo_point";

	public static final String DEFAULT_KEY = "default";

	public static final String PARENT_FEED_ID_KEY = "parent_feed_id";

	public static final String PERMISSION_KEY = "permission";

	/**
	 * Assigned from LATITUDE_KEY and LONGITUDE_KEY, so any change to those two carries over here.
	 */
	public static final String LAT_KEY = LATITUDE_KEY;

	public static final String LNG_KEY = LONGITUDE_KEY;

	public static final String ADDR_KEY = "addr";

	public static final String DISTANCE_KEY = "distance";

	public static final String USER_MARK_KEY = "user_mark";

	public static final String POINT_KEY = "point";

	public static final String POIS_KEY = "pois";

	public static final String TOPICS_KEY = "topics";

	public static final String COMMENTS_KEY = "comments";

	public static final String IS_TOP_KEY = "is_top";

	/**
	 * Same text as IS_RECOMMENDED_KEY, so both name one response field.
	 */
	public static final String IS_RECOMM = "is_recommended";

	public static final String LIKES_KEY = "likes";

	public static final String FEED_COUNT_KEY = "feed_count";

	/**
	 * The count keys differ by small spellings: "following_count", "follow_count", "fans_count"
	 * and "fan_count" are four distinct field names.
	 */
	public static final String FOLLOWING_KEY = "following_count";
	public static final String ADD_SCORE_KEY = "add_score";

	public static final String MEDAL_LIST_KEY = "medal_list";

	public static final String MEDAL_ID_KEY = "mid";

	/**
	 * Medal name and image reuse the text of NAME_KEY and ICON_URL_KEY, so a medal object is read
	 * with the same field names as a user.
	 */
	public static final String MEDAL_NAME_KEY = "name";

	public static final String MEDAL_CLASSIFY_KEY = "classify";

	public static final String MEDAL_DESC_KEY = "desc";

	public static final String USE_UNIT = "use_unit";

	public static final String IDENTITY = "identity";

	public static final String MEDAL_IMG_KEY = "icon_url";

	public static final String FOLLOW_KEY = "follow_count";

	public static final String FANS_KEY = "fans_count";

	/**
	 * One letter apart from FANS_KEY, so a parser must pick the exact key the response carries.
	 */
	public static final String FAN_KEY = "fan_count";

	public static final String POST_COUNT_KEY = "post_count";

	public static final String RELATED_UIDS_KEY = "related_uids";

	public static final String IMAGES_KEY = "images";

	public static final String REPLY_USER_KEY = "reply_user";

	public static final String TARGET_ID_KEY = "target_id";

	public static final String USER_RELATION = "relation";

	public static final String HAS_FOLLOWED_KEY = "has_followed";

	public static final String HAS_FOLLOWING_ME_KEY = "be_followed";

	public static final String HAS_COLLECTED_KEY = "has_collected";

	public static final String USER_NAME_RULE = "user_namerule";

	public static final String ORDER_KEY = "order";

	public static final String PLATFORM_KEY = "platform";

	public static final String PERMISSIONS_KEY = "permissions";

	// for comments
	public static final String REPLY_COMMENT_ID_KEY = "reply_comment_id";

	public static final String REPLY_COMMENT_KEY = "reply_comment";

	public static final String COMMENT_FLOOR_KEY = "floor";

	// for MESSAGE
	// count数
	public static final String UNREAD_LIKES_KEY = "like";

	public static final String UNREAD_AT_KEY = "at";

	public static final String UNREAD_COMMENTS_KEY = "comment";

	public static final String UNREAD_NOTICE_KEY = "notice";

	public static final String UNREAD_MESSAGE_SESSION_KEY = "private_msg";

	public static final String NEW_FANS_KEY = "fans";

	public static final String UNREAD_TOTAL_KEY = "total";

	/**
	 * The top list of the general feed and that of a topic have separate keys, so each is read on
	 * its own.
	 */
	public static final String TOP_ITEMS_KEY = "top_items";
	public static final String TOPIC_TOP_ITEMS_KEY = "topic_top_items";

	public static final String SCORE_KEY = "score";

	public static final String WXUNIONID = "wxunionid";
	
	public static final String SCORE_INFO_KEY = "score_info";
	
	// user 表示喜欢该 用户的人
	public static final String USER_LIKED_COUNT_KEY = "liked_count";

	// user 表示该 用户喜欢的人
	public static final String USER_LIKE_COUNT_KEY = "like_count";

	/**
	 * A duplicate of IS_RECOMM's text.
	 */
	public static final String IS_RECOMMENDED_KEY = "is_recommended";

	/**
	 * 百川相关
	 */
	// 百川获取token
	public static final String BAICHUAN_IMG_TOKEN = "token";
	// 百川返回的数据内容
	public static final String BAICHUAN_CONTENT_KEY = "content";
	/**
	 * Image-service response keys: "token", "content" and "name" also appear above as TOKEN_KEY,
	 * CONTENT_KEY and NAME_KEY.
	 */
	public static final String BAICHUAN_CONTENT_SIZE = "size";
	// 错误码
	public static final String BAICHUAN_ERROR_CODE = "code";
	// 错误信息
	public static final String BAICHUAN_ERROR_MSG = "message";
	// 图片的url
	public static final String BAICHUAN_IMG_URL = "url";
	/**
	 * Feed-item key set among the image-service keys rather than with the feed keys.
	 */
	public static final String FEEDITEM_TAG = "tag";
	// 图片名字
	public static final String BAICHUAN_IMG_NAME = "name";

	// ‘百川’返回的图片的字符串
	public static final String IMG_URL = "img_str";

	// baichuan icon img str
	public final static String IMG_URL_BAICHUAN_ICON = "icon_url_str";

	// #### REQUEST HEADER
	public static final String REQUEST_HEADER_GZIP_KEY = "gzip";

	/**
	 * A standard HTTP request header name; the "gzip" held in REQUEST_HEADER_GZIP_KEY is a
	 * content-coding value of the kind this header lists, despite the KEY in its name.
	 */
	public static final String REQUEST_HEADER_ENCODING_KEY = "Accept-Encoding";

	/**
	 * Header name and its text value; both are Strings, so the value is sent as the word rather
	 * than as a boolean.
	 */
	public static final String REQUEST_HEADER_KEEP_ALIVE_KEY = "Keep-Alive";

	public static final String REQUEST_HEADER_KEEP_ALIVE_VALUE = "true";

	/**
	 * A standard charset name, so it can be passed to Java charset and encoding lookups.
	 */
	public static final String REQUEST_ENCODING_VALUE = "UTF-8";

	/**
	 * Configuration keys follow, and FEED_LEN_KEY and COMMENT_LEN_KEY name separate length fields.
	 */
	public static final String MSG_BOX_KEY = "msg_box";

	public static final String CONFIG_KEY = "config";

	public static final String FEED_LEN_KEY = "feed_length";
	public static final String COMMENT_LEN_KEY = "comment_length";

	/**
	 * Last key in the class; a new constant added after it needs its own unique text, since the
	 * existing duplicates already map several names to one field.
	 */
	public static final String IMG_SETTING = "image_setting";
}
