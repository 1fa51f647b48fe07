/*
 * Stored bean for the comment table: customField, createTime, feedId, nextPageUrl and text are
 * columns, along with the inherited _id. The related users, comment, feed and images, liked and
 * likeCount have no @Column, so save and loadFromCursor never touch them.
 */
package com.umeng.comm.core.beans;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed的评论。创建者、回复的用户不存在comment表中，由comment_creator、comment_replyUser关系表关联
 */
@Table(name = "comment")
public class Comment extends BaseBean {
	// --------数据库字段开始--------//
	@Column
	public String customField;
	@Column
	public String createTime;
	@Column
	public String feedId;
	@Column
	public String nextPageUrl;
	@Column
	public String text;
	// ---------数据库字段结束-------//

	/**
	 * 评论的创建者
	 */
	public CommUser creator;
	/**
	 * 回复的用户，没有回复对象时为null
	 */
	public CommUser replyUser;
	/**
	 * 被回复的评论
	 */
	public Comment childComment;
	/**
	 * 被评论的Feed
	 */
	public FeedItem feedItem;
	/**
	 * 评论的图片
	 */
	public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
	/**
	 * 当前用户是否赞过该评论
	 */
	public boolean liked;
	/**
	 * 评论被赞的次数
	 */
	public int likeCount;

	public Comment() {
	}

	/**
	 * 评论的排序方式
	 */
	public enum CommentOrder {
		/**
		 * 按时间正序
		 */
		ASC,
		/**
		 * 按时间倒序
		 */
		DESC
	}
}
