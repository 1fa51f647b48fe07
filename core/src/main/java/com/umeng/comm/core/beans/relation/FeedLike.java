/*
 * Links feeds to likes, and each save also writes a like-to-creator row through LikeCreator. Reads
 * rebuild Like beans by joining on feed_id, then fill each like's creator with one lookup per
 * like. Deletes come in two forms: every like on a feed, or a single feed/like pair.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Like;

import java.util.List;

/**
 * feed-like database operation class
 * 
 *
 */
@Table(name = "feed_like")
class FeedLike extends Model implements DBRelationOP<List<Like>> {

	@Column(name = "feed_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String feedId;

	@Column(name = "like_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String likeId;

	/**
	 * Not a column; supplies likeId and the creator id at save time.
	 */
	Like like;

	protected FeedLike() {
	}

	protected FeedLike(String feedId) {
		this.feedId = feedId;
	}

	protected FeedLike(String feedId, Like like) {
		this.feedId = feedId;
		this.like = like;
	}

	@Override
	public void saveEntity() {
		// Requires both like and like.creator to be set, because their ids are read here directly.
		likeId = like.id;
		save();
		DBRelationOP<?> likeCreatorOP = EntityRelationFactory.createLikeCreator(likeId, like.creator.id);
		likeCreatorOP.saveEntity();
	}

	/**
	 * delete everything by feed id
	 * 
	 * @param feedId
	 */
	public void deleteById(String feedId) {
		if (TextUtils.isEmpty(feedId)) {
			return;
		}
		new Delete().from(FeedLike.class).where("feed_id=?", feedId).execute();
	}

	/**
	 * delete by feed id + like id
	 * 
	 * @param feedId
	 * @param likeId
	 */
	public void deletebyId(String feedId, String likeId) {
		// Both ids are required, and if either is empty nothing is deleted, so a missing like id
		// never widens this into a delete of the whole feed.
		if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(likeId)) {
			return;
		}
		new Delete().from(FeedLike.class).where("feed_id=? and like_id=?", feedId, likeId)
		        .execute();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Like> queryById(String id) {
		List<Like> likes = new Select().from(Like.class).innerJoin(FeedLike.class)
		        .on("like._id=feed_like.like_id")
		        .where("feed_like.feed_id=?", id).execute();
		DBRelationOP<CommUser> likeCreatorOP = EntityRelationFactory.createLikeCreator();

		// Runs one creator query per like: 5 likes mean the join plus 5 lookups.
		for (Like like : likes) {
			like.creator = likeCreatorOP.queryById(like.id);
		}

		return likes;
	}

	@Override
	public int queryCountById(String id) {
		if (TextUtils.isEmpty(id)) {
			return 0;
		}
		return new Select().from(FeedLike.class).where("feed_id=?", id).count();
	}

	@Override
	public final long updateEntity(String id, String[] field_names, String[] field_values) {
		return save();
	}

}
