/*
 * Records which users a feed's content refers to, one row per feed/friend pair. The CommUser is
 * held in memory, and only its id is stored when saveEntity runs; queryById turns the stored ids
 * back into full users through a join on the user table.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;

import java.util.List;

/**
 * database operation class of the relation between the feed's content and
 * third part friend
 * 
 *
 */
@Table(name = "feed_friend")
class FeedFriends extends Model implements DBRelationOP<List<CommUser>> {

	@Column(name = "feed_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String feedId;

	@Column(name = "friend_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String friendId;

	/**
	 * Not a column; this is the source of friendId at save time.
	 */
	CommUser user;

	protected FeedFriends() {
	}

	protected FeedFriends(String feedId, CommUser user) {
		this.feedId = feedId;
		this.user = user;
	}

	@Override
	public void saveEntity() {
		// An empty helper from createFeedFriends() has no user and saves nothing.
		if (user == null) {
			return;
		}
		friendId = user.id;
		save();
	}

	@Override
	public void deleteById(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		new Delete().from(FeedFriends.class).where("feed_id=?", id).execute();
	}

	@Override
	public List<CommUser> queryById(String id) {
		// Returns every linked user for the feed, not just the first.
		return new Select().from(CommUser.class)
		        .innerJoin(FeedFriends.class)
		        .on("user._id=feed_friend.friend_id")
		        .where("feed_friend.feed_id=?", id).execute();
	}

	@Override
	public int queryCountById(String id) {
		if (TextUtils.isEmpty(id)) {
			return 0;
		}
		return new Select().from(FeedFriends.class).where("feed_id=?", id).count();
	}

	@Override
	public final long updateEntity(String id, String[] field_names, String[] field_values) {
		return save();
	}

}
