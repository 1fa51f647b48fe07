/*
 * Holds process-wide settings and string keys as static fields of one class. The final fields are
 * fixed keys, codes and sizes; the non-final ones, such as the app key, secret, access token,
 * device identifiers, screen size, text limits and page size, start with defaults and can be
 * reassigned by any code, and every later read sees the new value. Some keys share one text: USER
 * and TAG_USER are both "user", TAG_FEED and FEED are both "feed", and PROTOCOL_KEY_SN and
 * PROTOCOL_KEY_SHARE_NUM are both "sn", so entries written under either name of a pair are the
 * same entry.
 */
package com.umeng.comm.core.constants;

/**
 * Only static members, and abstract so the class itself is never instantiated.
 */
@SuppressWarnings("unused")
public abstract class Constants {

    /**
     * Non-final int that starts at 0; nothing in this class changes it.
     */
    public static int VERSION = 0;
    /**
     * 该常量是用于判断是否显示登录界面SubActivity
     */
    public static boolean isShowLoginDialog = false;// false代表不显示

    /**
     * 社区当前SDK版本V2.6.0.103
     */
    public static final String SDK_VERSION = "2.6.0.103";

    /**
     * app在社区的身份认证
     */
    public static String REQUEST_ACCESS_TOKEN = "";

    /**
     * appkey值
     */
    public static String UMENG_APPKEY = "";

    /**
     * Secret
     */
    public static String UMENG_SECRET = "";

    /**
     * 用户ID USER_ID_KEY = "user_id";
     */
    public static final String USER_ID_KEY = "user_id";

    /**
     * 用户名
     */
    public static final String USER_NAME_KEY = "user_name";

    /**
     * 用户头像url USER_PORTRAIT_URL_KEY = "user_portrait_url";
     */
    public static final String USER_PORTRAIT_URL_KEY = "user_portrait_url";

    /**
     * 用户主页url USER_HOME_URL_KEY = "user_home_url";
     */
    public static final String USER_HOME_URL_KEY = "user_home_url";
    /**
     * READ_TAG = "read_tag";
     */
    public static final String READ_TAG = "read_tag";

    /**
     * UNREAD_TAG = "unread_count";
     */
    public static final String UNREAD_TAG = "unread_count";
    /**
     * Debug模式
     */
    public static Boolean DEMODEBUG = false;

    /**
     * 用户性别标记
     */
    public static final String USER_GENDER_KEY = "user_gender";

    /**
     * Same text as TAG_USER, so either name reads and writes the same entry.
     */
    public static final String USER = "user";

    public static final String LOGIN_STYLE = "login_style";

    public static final String REGISTER_USERNAME_INVALID = "register_username_invalid";
    /**
     * 屏宽、高
     */
    public static int SCREEN_WIDTH = 480;
    /**
     * Non-final defaults of 480 by 640, a 3:4 ratio, which other code may overwrite.
     */
    public static int SCREEN_HEIGHT = 640;

    /**
     * 评论字数
     */
    public static int COMMENT_CHARS = 300;
    /**
     * Non-final limit of 30, a tenth of COMMENT_CHARS at 300.
     */
    public static int TITLE_CHARS = 30;
    /**
     * 一天
     */
    public static final int ONE_DAY = 1;
    /**
     * 三天
     */
    public static final int THREE_DAYS = 3;
    /**
     * 一周
     */
    public static final int SEVEN_DAYS = 7;
    /**
     * 一个月
     */
    public static final int THIRTY_DAYS = 30;
    /**
     * 当内存超过20M时清理
     */
    public static int TRIM_MEM_SIZE = 20;
    /**
     * 保存文件夹
     */
    public static String FILE_CACHE = "umeng_comm_cache";
    /**
     * 普通用户类型
     */
    public static final int NORMAL_USER = 0;
    /**
     * 管理员类型
     */
    public static final int ADMIN_USER = 1;
    /**
     * 认证用户
     */
    public static final int VERIFY_USER = 2;

    /**
     * 超级管理员
     */
    public static final int SUPPER_ADMIN_USER = 3;

    /**
     * 该用户是topic option 用户
     */
    public static final int TOPIC_USER = 4;

    /**
     * 公告权限
     */
    public static final String PERMISSION_BULLETIN = "permission_bulletin";
    /**
     * 删除文章权限
     */
    public static final String PERMISSION_DELETE_CONTENT = "permission_delete_content";
    /**
     * 红心大小
     */
    public static final int LIKE_HEART_WIDTH_HEIGHT = 30;
    /**
     * 60 is twice LIKE_HEART_WIDTH_HEIGHT; one value serves as both width and height.
     */
    public static final int LIKE_HEADER_WIDTH_HEIGHT = 60;
    /**
     * 用户头像大小
     */
    public static final int AVATAR_SIZE = 240;
    /**
     * Like every key here the value is an exact, case-sensitive string; changing it stops code
     * from finding anything already saved under the old text.
     */
    public static final String ADD_IMAGE_PATH_SAMPLE = "add_image_path_sample";
    public static final String POST_FAILED = "post_failed";
    /**
     * 一页请求多少条
     */
    public static int COUNT = 20;

    /**
     * 是否在UI界面显示toast
     */
    public static boolean isShowToast = true;


    /**
     * 位图大小default 1M
     */
    public static float BITMAP_BYTES_LIMIT = 1 * 1024;

    /**
     * 文字长度限制
     */
    public static int TEXT_LENGTH_LIMIT = 9999;
    /**
     *发帖框解锁输入文字长度
     */
    public static int FEED_MIN_CHARS =5;

    /**
     * 位图宽、高限制
     */
    public static int BITMAP_WIDTH = 900;
    /**
     * Non-final pair with BITMAP_WIDTH: 900 by 1600 comes to 1,440,000 pixels.
     */
    public static int BITMAP_HEIGHT = 1600;

    /**
     * KB MB 单位
     */
    public static final int KB = 1024;
    /**
     * Both are compile-time int constants, so MB is 1024 * 1024 = 1,048,576; a product such as
     * 2048 * MB already exceeds Integer.MAX_VALUE and wraps, so large sizes need long arithmetic.
     */
    public static final int MB = 1024 * KB;
    /**
     * TAG_TOPIC = "topic";
     */
    public static final String TAG_TOPIC = "topic";

    /**
     * 话题
     */
    public static String TOPIC_GAT = "#";

    /**
     * Non-final flag that starts true and any code may switch.
     */
    public static boolean ISCHECKIMAGEUPLOAD = true;

    /**
     * 通知中用户
     */
    public static final String TAG_USER = "user";
    public static final String TAG_COUNT = "count";

    public static final String TAG_TYPE = "type";

    /**
     * Same "feed" text as FEED.
     */
    public static final String TAG_FEED = "feed";

    /**
     * Differs from TAG_USER's "user" only by the trailing s.
     */
    public static final String TAG_USERS = "users";

    /**
     * 滑动控制
     */
    public static final String TAG_IS_SCROLL = "is_scroll";
    /**
     * 是否评论
     */
    public static final String TAG_IS_COMMENT = "is_comment";
    /**
     * 是否转发话题
     */
    public static final String TAG_IS_DISPLAY_TOPIC = "is_display_topic";
    /**
     * Not the same key as UNREAD_TAG, whose value is "unread_count".
     */
    public static final String UNREAD_MSG = "unread_msg";
    /**
     * 用户类型
     */
    public static final String TYPE_CLASS = "type_class";
    /**
     * 存、取detail
     */
    public static final String FEED_SHARE_PREF = "feed_sharePref";
    /**
     * Differs from FEED_SHARE_PREF only by the "_key" suffix; using one in place of the other
     * looks up a different name.
     */
    public static final String FEED_SHARE_PREF_KEY = "feed_sharePref_key";

    public static final String COUNT_PREF = "count_pref";
    /**
     * 个人信息页面统计
     */
    public static final String MY_FEED_COUNT = "feed_count";
    /**
     * The value "followed_user_count" does not repeat the constant's wording, so a search by name
     * will not find the text.
     */
    public static final String MY_FOLLOWED_COUNT = "followed_user_count";
    public static final String MY_FANS_COUNT = "fans_count";

    public static final String IS_FOCUSED = "is_focused";

    public static final String CONFIG_PREF = "config";

    /**
     * 用户密码
     */
    public static String USER_PASSWORD = "";

    /**
     * push 消息开关
     */
    public static final String PUSH_ENABLE = "pushable";
    /**
     * feedId
     */
    public static final String FEED_ID = "feed_id";
    public static final String LIKE_ID = "like_id";

    public static final String FEED = "feed";
    /**
     * Value is the constant's name in lower case, as with most keys here.
     */
    public static final String ORIGIN_FEED_IS_EMPTY = "origin_feed_is_empty";

    /**
     * 用户设置的设备
     */
    public static final String USER_SETTING = "user_setting";

    public static final String FROM_COMMUNITY_LOGOUT = "from_community_logout";

    // 0-输入法显示状态,1-输入法隐藏状态
    public static final int INPUT_METHOD_SHOW = 0, INPUT_METHOD_DISAPPEAR = 1;

    public static final int IDLE = 50;

    public static final int LIMIT_TIME = 3000;
    /**
     * 从本地图库选择图片是回调事件
     */
    public static final int PIC_SELECT = 0;
    /**
     * 图片选择Activity 跳转的requestCode
     */
    public static int PICK_IMAGE_REQ_CODE = 10001;

    /**
     * 话题选择Activity跳转的requestCode
     */
    public static int PICK_TOPIC_REQ_CODE = 11001;

    /**
     * 已经选择的图片
     */
    public static String PICKED_IMAGES = "picked_images";

    /**
     * Feed 上传的图片
     */
    public static String FEED_IMAGES = "feed_images";

    // ---------------------------下面是请求服务器协议中的Key
    // 请求url地址后面带的几个参数 ？imei=XXX&md5imei=XXXX&sn=XXXX
    /**
     * PROTOCOL_KEY_IMEI = "imei";
     */
    public static final String PROTOCOL_KEY_IMEI = "imei";

    /**
     * PROTOCOL_KEY_MD5IMEI = "md5imei"
     */
    public static final String PROTOCOL_KEY_MD5IMEI = "md5imei";

    /**
     * PROTOCOL_KEY_MAC = "mac";
     */
    public static final String PROTOCOL_KEY_MAC = "mac";

    /**
     * PROTOCOL_KEY_IMEI_REAL = "imeireal"
     */
    public static final String PROTOCOL_KEY_IMEI_REAL = "imeireal";

    /**
     * PROTOCOL_KEY_ANDROID = "androidid";
     */
    public static final String PROTOCOL_KEY_ANDROID = "androidid";

    /**
     * PROTOCOL_KEY_SN = "sn";
     */
    public static final String PROTOCOL_KEY_SN = "sn";

    /**
     * PROTOCOL_KEY_UDID= "udid";
     */
    public static final String PROTOCOL_KEY_UDID = "udid";

    /**
     * PROTOCOL_KEY_OPENUDID= "openudid";
     */
    public static final String PROTOCOL_KEY_OPENUDID = "openudid";

    /**
     * PROTOCOL_KEY_UID= "uid";
     */
    public static final String PROTOCOL_KEY_UID = "uid";

    /**
     * PROTOCOL_KEY_SHARE_NUM = "sn";
     */
    public static final String PROTOCOL_KEY_SHARE_NUM = "sn";

    /**
     * PROTOCOL_KEY_EN = "en";
     */
    public static final String PROTOCOL_KEY_EN = "en";

    /**
     * PROTOCOL_KEY_DE = "de";
     */
    public static final String PROTOCOL_KEY_DE = "de";

    /**
     * PROTOCOL_KEY_VERSION = "sdkv";
     */
    public static final String PROTOCOL_KEY_VERSION = "sdkv";

    /**
     * PROTOCOL_KEY_OS = "os";
     */
    public static final String PROTOCOL_KEY_OS = "os";

    /**
     * PROTOCOL_KEY_DT = "dt";
     */
    public static final String PROTOCOL_KEY_DT = "dt";

    /**
     * PROTOCOL_KEY_OPID = "opid";
     */
    public static final String PROTOCOL_KEY_OPID = "opid";

    /**
     * SOURCEOTHER = "other";
     */
    public static final String SOURCEOTHER = "other";

    /**
     * ak
     */
    public static final String PROTOCOL_KEY_AK = "ak";
    /**
     * 微信的uid
     */
    public static String WX_UID = null;

    /**
     * PROTOCOL_KEY_ENTITY_KEY = "ek"
     */
    public static final String PROTOCOL_KEY_ENTITY_KEY = "ek";

    /**
     * OS = "Android";
     */
    public static final String OS = "Android";

    /**
     * MAC地址
     */
    public static String MAC = "";

    /**
     * 设备id
     */
    public static String DEVICE_ID = "";

    /**
     * getAndroidID
     */
    public static String ANDROID_ID = "";

    /**
     * IMEI
     */
    public static String IMEI = "";

    /**
     * SN
     */
    public static String SN = "";

    /**
     * net environment, network type
     */
    public static String NET_ENV = "";

    /**
     * Fragment 传值的tag
     */
    public static String COMPONENT_NAME = "component_name";

    /**
     * Non-final and ends in an underscore, so text joined after it stays apart: "login_pre_" + "x"
     * gives "login_pre_x".
     */
    public static String LOGIN_PRE = "login_pre_";
    /**
     * 社交属性描述
     */
    public static final String SOCIAL_DESCRIPTOR = "com.umeng.social.share";

    /**
     * User Manager Action 关注用户ID
     */
    public static final String FOLLOWED_USER_ID = "follow_user_id";

    /**
     * 接口返回的参数
     */
    public static final String CANCEL_FOLLOWED_TOPIC = "cancel_follow_topic";

    public static final String TOPIC_ACTION = "topic_action";

    /**
     * The key which contain the MD5 encrypted data
     */
    public static final String ENCRY_DATA = "encrypted_data";

    /**
     * Access Token
     */
    public static final String ACCESS_TOKEN = "access_token";

    /**
     * 过期时间
     */
    public static final String EXPIRE_TIME = "expire";

    /**
     * Login success action
     */
    public static final String ACTION_LOGIN_SUCCESS = "umeng.community.login.success";
    /**
     * 社区初始化成功广播action
     */
    public static final String ACTION_INIT_SUCCESS = "umeng.community.init.success";

    public static final String EMPTY_STRING = "";

    public static final String ID = "id";

    public static final String CONTENT = "content";

    /**
     * 标识
     */
    public static final String _e_ = "_e_";
    /**
     * With _e_, each marker is one letter wrapped in underscores.
     */
    public static final String _t_ = "_t_";
    public static final String _s_ = "_s_";

    /**
     * Non-final int that starts at 0.
     */
    public static int FEEDTOPPARSE = 0;

    /**
     * 发帖检测开关
     */
    public static boolean isCheck = false;

    /**
     * 删除权限的响应码
     */
    public static int PERMISSION_CODE_DELETE = 100;

    /**
     * 他人空间界面下拉刷新是否清空数据
     */
    public static boolean IS_CLEAR_DATA_AFTER_REFRESH = true;


}
