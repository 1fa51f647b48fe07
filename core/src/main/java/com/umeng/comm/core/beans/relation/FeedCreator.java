/*
 * Link table between a feed and the user who created it. Deletes and the creator lookup key on
 * feed_id, while the count keys on user_id, so the same id argument names a feed in one method and
 * a user in another.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;

@Table(name = "feed_creator")
class FeedCreator extends Model implements DBRelationOP<CommUser> {

	/**
	 * The feed/user pair is unique; saving the same pair again replaces the row.
	 */
	@Column(name = "feed_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String feedId;

	@Column(name = "user_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String userId;

	protected FeedCreator() {
	}

	protected FeedCreator(String feedId, String userId) {
		this.feedId = feedId;
		this.userId = userId;
	}
	
	public void saveEntity() {	
		save();
	}

	public void deleteById(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		new Delete().from(FeedCreator.class).where("feed_id=?",id).execute();
	}

	public CommUser queryById(String id) {
	    // Joins the user table on user_id and returns the first creator stored for the feed.
	    return new Select().from(CommUser.class).innerJoin(FeedCreator.class)
                .on("user._id = feed_creator.user_id")
                .where("feed_creator.feed_id=?", id)
                .executeSingle();
	}
	
	/**
	 * counts the feeds created by the given user
	 * 
	 * @param id user id
	 * @return
	 */
	public int queryCountById(String id){
		if (TextUtils.isEmpty(id)) {
			return 0;
		}
		return new Select().from(FeedCreator.class).where("user_id=?",id).count();
	}

	@Override
	public final long updateEntity(String id, String[] field_names, String[] field_values) {
		return save();
	}
}
