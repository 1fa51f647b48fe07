/*
 * Names integer result codes: 0 for no error, 200 for success, -1 for an unknown error and 1 for a
 * server error. Negative codes -101 to -103 cover connection failure, a timeout with an empty
 * response and no network. The remaining codes run from 10002 up to 110000 and cover conditions
 * named after users, feeds, topics, likes, reports, tokens and the community being closed. Callers
 * compare a received number against these names to pick how to react.
 */
package com.umeng.comm.core.constants;

/**
 * Only static final int fields, so every value is a compile-time constant usable as a switch case
 * label. Some names share a number: LIKED_CODE and ERROR_COMMENT_LIKED are both 20003, so a switch
 * over these codes can hold only one of them as a label. Different numbers can also carry the same
 * description, as USER_FORBIDDEN_ERR_CODE at 10011 and ERR_CODE_USER_FORBIDDEN at 10004 do, so
 * match by number rather than by description.
 */
public final class ErrorCode {
	/**
	 * ERROR none error
	 */
	public static final int NO_ERROR = 0;
	/**
	 * success code
	 */
	public static final int SUCCESS = 200;

	/**
	 * unkown Error
	 */
	public static final int UNKNOW_ERROR = -1;
	/**
	 * server return error
	 */
	public static final int SERVER_ERROR = 1;

	/**
	 * 未登录
	 */
	public static final int UNLOGIN_ERROR = 10003;

	/**
	 * 连接错误
	 */
	public static final int CONNECTION_ERR_CODE = -101;
	/**
	 * 连接超时,response返回为空
	 */
	public static final int TIMEOUT_ERR_CODE = -102;
	/**
	 * 网络不可用
	 */
	public static final int NO_NETWORK = -103;
	/**
	 * 用户被删除
	 */
	public static final int ERR_CODE_USER_DELETED = 10002;
	/**
	 * 用户名长度错误
	 */
	public static final int ERR_CODE_USER_NAME_LENGTH_ERROR = 10010;
	/**
	 * 用户被禁止
	 */
	public static final int USER_FORBIDDEN_ERR_CODE = 10011;
	/**
	 * 用户被禁止
	 */
	public static final int ERR_CODE_USER_FORBIDDEN = 10004;
	/**
	 * 该用户已经存在
	 */
	public static final int ERR_CODE_USER_HAVED = 10006;

	/**
	 * 敏感词
	 */
	public static final int SENSITIVE_ERR_CODE = 10012;
	/**
	 * 不可转发富文本
	 */
	public static final int ERR_CODE_CAN_NOT_FORWARD_RICHTEXT = 20016;
	/**
	 * 用户名重复
	 */
	public static final int ERR_CODE_USER_NAME_DUPLICATE = 10013;
	/**
	 * 用户名包含非法字符
	 */
	public static final int ERR_CODE_USER_NAME_ILLEGAL_CHAR = 10016;
	/**
	 * 设备被禁用
	 */
	public static final int ERR_CODE_DEVICE_FORBIDDEN = 10017;
	/**
	 * 密码错误
	 */
	public static final int ERR_CODE_PASSWORD_ERROR = 10031;
	/**
	 * 用户收藏数超过限制
	 */
	public static final int ERR_CODE_FAVOURITED_OVER_FLOW = 10018;
	/**
	 * 用户收藏过此feed,重复收藏
	 */
	public static final int ERR_CODE_FEED_FAVOURITED = 10019;
	/**
	 * 用户取消收藏未被用户收藏过的feed
	 */
	public static final int ERR_CODE_USER_REPEAT_FORBID = 10023;
	/**
	 * 用户取消已经被用户收藏的feed
	 */
	public static final int ERR_CODE_FEED_NOT_FAVOURITED = 10020;
	/**
	 * 文章不可用
	 */
	public static final int ERR_CODE_FEED_UNAVAILABLE = 20001;
	/**
	 * 转发的文章被删除
	 */
	public static final int ORIGIN_FEED_DELETE_ERR_CODE = 20005;
	/**
	 * FeedId太多
	 */
	public static final int TOO_MANY_FEED_IDS_ERR_CODE = 20011;
	/**
	 * 删除的详情转发原文
	 */
	public static final int ORIGIN_TOPIC_DELETE_ERR_CODE = 30002;
	/**
	 * token无效
	 */
	public static final int ERROR_INVALID_TOKEN = 50003;
	
	/**
	 * 文章被锁住了
	 */
	public static final int ERR_CODE_FEED_LOCKED = 20015;

	/**
	 * 点赞码
	 */
	public static final int LIKED_CODE = 20003;

	/**
	 * 取消点赞
	 */
	public static final int CANCAL_CODE = 40000;
	/**
	 * 被举报
	 */
	public static final int SPAMMERED_CODE = 40002;
	/**
	 * 相同举报码
	 */
	public static final int REPORT_SAME_FEED = 40004;

	/**
	 * 话题已经关注
	 */
	public static final int ERROR_TOPIC_FOCUSED = 30001;
	/**
	 * 取消话题关注
	 */
	public static final int ERROR_TOPIC_NOT_FOCUSED = 30005;
	/**
	 * 取消举报
	 */
	public static final int ERROR_USER_CANNOT_UNSPAM = 10027;
	
	/** 错误的email地址*/
	public static final int ERROR_EMAIL_ADDRESS = 10034;
	/**
	 * 举报
	 */
	public static final int ERROR_USER_CANNOT_SPAM = 10028;
	/**
	 * 用户已经关注
	 */
	public static final int ERROR_USER_FOCUSED = 10007;

	/**
	 * errcode未知
	 */
	public static final int ERROR_USER_NOT_FOCUSED = 110000;
	/**
	 * 社区已关闭
	 */
	public static final int ERROR_CLOSE_COMMUNITY = 70017;
	
	/**
	 * 点赞
	 */
	public static final int ERROR_COMMENT_LIKED = 20003;
	
	/**
	 * 评论已删除
	 */
	public static final int ERROR_COMMENT_DELETE = 20014;
	
	/**
	 * 评论取消点赞
	 */
	public static final int ERROR_COMMENT_LIKE_CANCELED = 20012;

	/**
	 * token过期
	 */
	public static final int ERR_TOKEN_EXPRIRE = 50005;
	
	/**
	 * token缺失
	 */
	public static final int ERROR_MISS = 50009;
	
	/**
	 * token非法
	 */
	public static final int ERROR_TOKEN = 50006;



}
