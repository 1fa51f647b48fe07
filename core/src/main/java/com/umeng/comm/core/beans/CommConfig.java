/*
 * Process-wide settings. Static fields hold the network and upload options. One eagerly created
 * instance, returned by getConfig, holds the logged-in user, unread counts and length limits. All
 * of these are public fields or are set through a plain setter with no checks.
 */
package com.umeng.comm.core.beans;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.HttpProtocol;

/**
 * 社区SDK的配置，全局唯一
 */
public class CommConfig {

	/**
	 * Created when the class loads, so getConfig never returns null.
	 */
	private static CommConfig sConfig = new CommConfig();

	/**
	 * 是否使用https访问服务器
	 */
	public static boolean useHTTPS = false;

	/**
	 * 连接超时，单位毫秒
	 */
	public static int CONNECTION_TIME_OUT = 10000;

	/**
	 * 读取超时，单位毫秒
	 */
	public static int SOCKET_READ_TIME_OUT = 20000;

	/**
	 * 图片上传的服务器，取值HttpProtocol.IMG_SERVER_UMENG或IMG_SERVER_BAICHUAN
	 */
	private static int sUploadPolicy = HttpProtocol.IMG_SERVER_UMENG;

	/**
	 * 已登录的用户，未登录时为一个空的用户（id为空）
	 */
	public CommUser loginedUser = new CommUser();

	/**
	 * 未读消息数
	 */
	public MessageCount mMessageCount = new MessageCount();

	/**
	 * feed的最大字数
	 */
	public int mFeedLen = Constants.TEXT_LENGTH_LIMIT;

	/**
	 * 评论的最大字数
	 */
	public int mCommentLen = Constants.COMMENT_CHARS;

	private CommConfig() {
	}

	public static CommConfig getConfig() {
		return sConfig;
	}

	public static int getUploadPolicy() {
		return sUploadPolicy;
	}

	public static void setUploadPolicy(int policy) {
		sUploadPolicy = policy;
	}

	/**
	 * 各类未读消息的数目
	 */
	public static class MessageCount {
		public int unReadLikesCount;
		public int unReadAtCount;
		public int unReadNotice;
		public int unReadSessionsCount;
		public int newFansCount;
		public int unReadCommentsCount;
		/**
		 * A plain counter; nothing here derives it from the other counts.
		 */
		public int unReadTotal;
	}
}
