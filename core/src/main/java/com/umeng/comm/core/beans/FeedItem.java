/*
 * Stored bean for the feeditem table. The @Column fields between the markers are columns, with
 * booleans stored as 0 or 1; creator, sourceFeed, location, category, the lists and extraData stay
 * in memory only. equals and hashCode depend only on id, so feeds with the same id compare equal
 * whatever their other fields.
 */
package com.umeng.comm.core.beans;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed。创建者、话题、评论、赞、@的好友不存在feeditem表中，由关系表关联
 */
@Table(name = "feeditem")
public class FeedItem extends BaseBean {
	// --------数据库字段开始--------//
	@Column
	public String text;
	@Column
	public String title;
	@Column
	public String rich_content;
	@Column
	public String publishTime;
	@Column
	public String addTime;
	@Column
	public int status;
	/**
	 * 1表示置顶的feed
	 */
	@Column
	public int isTop;
	@Column
	public boolean ban_user;
	@Column
	public int permission;
	@Column
	public int type;
	@Column
	public int tag;
	@Column
	public int media_type;
	@Column
	public String customField;
	@Column
	public String shareLink;
	@Column
	public boolean isLiked;
	@Column
	public boolean isCollected;
	@Column
	public boolean isFriends;
	@Column
	public boolean isNearby;
	@Column
	public boolean isRecommended;
	@Column
	public int likeCount;
	@Column
	public int commentCount;
	@Column
	public int forwardCount;
	@Column
	public int distance;
	@Column
	public int seqNumber;
	@Column
	public int addScore;
	@Column
	public String locationAddr;
	/**
	 * 被转发的原feed的id
	 */
	@Column
	public String sourceFeedId;
	@Column
	public String nextPageUrl;
	// ---------数据库字段结束-------//

	public CommUser creator;
	/**
	 * 被转发的原feed，不是转发的feed时为null
	 */
	public FeedItem sourceFeed;
	public Location location;
	/**
	 * Defaults to NORMAL and is not stored, so a feed read back from the table always has NORMAL.
	 */
	public CATEGORY category = CATEGORY.NORMAL;
	public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
	public List<Topic> topics = new ArrayList<Topic>();
	public List<Comment> comments = new ArrayList<Comment>();
	public List<Like> likes = new ArrayList<Like>();
	/**
	 * @的好友
	 */
	public List<CommUser> atFriends = new ArrayList<CommUser>();
	/**
	 * 其他附加数据，例如距离
	 */
	public Bundle extraData = new Bundle();

	public FeedItem() {
	}

	/**
	 * 同一个id的feed相等，列表中据此去掉重复的feed（例如置顶的feed）
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Because of the getClass check, a subclass instance never equals a plain FeedItem, even
		// with the same id.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FeedItem other = (FeedItem) obj;
		// Example: two feeds with id "f1" are equal and a HashSet keeps only one; two feeds with a
		// null id are also equal.
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The same id gives the same hash, as equals requires; a null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * 用户的Feed类型
	 */
	public enum FEED_TYPE {
		/**
		 * 全部feed
		 */
		ALL,
		/**
		 * 只有图片的feed
		 */
		IMAGE_TYPE
	}

	/**
	 * 话题下Feed的排序规则
	 */
	public enum FeedOrder {
		/**
		 * 按发布时间倒序
		 */
		TIME_DESC,
		/**
		 * 按最新评论时间倒序
		 */
		COMMENT_TIME_DESC
	}

	/**
	 * Feed所属的类别
	 */
	public enum CATEGORY {
		NORMAL, FAVORITES
	}
}
