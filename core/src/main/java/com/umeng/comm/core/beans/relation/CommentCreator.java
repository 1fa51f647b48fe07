/*
 * Link table tying a comment id to its creator's user id, with ActiveAndroid doing the storage.
 * saveEntity and updateEntity both just save the row; deleteById and queryCountById key on
 * comment_id, and queryById joins through to the user table for the creator.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;

@Table(name = "comment_creator")
class CommentCreator extends Model implements DBRelationOP<CommUser>{

	/**
	 * Both columns share the unique group, so the pair is unique, and saving an existing
	 * comment/creator pair replaces that row instead of adding another.
	 */
	@Column(name = "comment_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String commentId;

	@Column(name = "creator_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String creatorId;

	protected CommentCreator() {
	}

	protected CommentCreator(String commentId, String creatorId) {
		this.commentId = commentId;
		this.creatorId = creatorId;
	}

	@Override
	public void saveEntity() {
		save();
	}

	@Override
	public final long updateEntity(String id, String[] field_names, String[] field_values) {
		// Ignores all three arguments, re-saves the current fields and returns save()'s row id.
		return save();
	}

	@Override
	public void deleteById(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		new Delete().from(CommentCreator.class).where("comment_id=?",id).execute();
	}
	
	@Override
	public CommUser queryById(String commentId) {
        // The inner join picks the user whose _id equals the stored creator_id and returns only
        // the first row, even if several creators were stored for one comment.
        return new Select().from(CommUser.class).innerJoin(CommentCreator.class)
                .on("user._id = comment_creator.creator_id")
                .where("comment_creator.comment_id=?", commentId)
                .executeSingle();
	}

	@Override
	public int queryCountById(String id) {
		if (TextUtils.isEmpty(id)) {
			return 0;
		}
		// Counts the creator rows stored for the comment. An empty id returns 0 without querying.
		return new Select().from(CommentCreator.class).where("comment_id=?", id).count();
	}

	
}
