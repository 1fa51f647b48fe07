/*
 * Link table that records which user a comment replies to, keyed by comment id. The reply user id
 * lives in a column named creator_id, the same name CommentCreator uses in its own table, so joins
 * here read comment_replyUser.creator_id.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;

/**
 * 保存评论回复人的信息
 */
@Table(name = "comment_replyUser")
class CommentReplyUser extends Model implements DBRelationOP<CommUser> {

	@Column(name = "comment_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String commentId;
	
	@Column(name = "creator_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String replyUserId;
	
    protected CommentReplyUser() {}
	
	protected CommentReplyUser(String commentId, String replyUserId) {
		this.commentId = commentId;
		this.replyUserId = replyUserId;
	}
	
	@Override
	public void saveEntity() {	
		save();
	}

	@Override
	public void deleteById(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		// Removes every reply-user row for the comment; an empty id returns without touching the
		// table.
		new Delete().from(CommentReplyUser.class).where("comment_id=?",id).execute();
	}
	
	@Override
	public CommUser queryById(String commentId) {
        // Returns the first user joined on the stored creator_id for this comment; FeedComment
        // calls this once per loaded comment to fill replyUser.
        return new Select().from(CommUser.class).innerJoin(CommentReplyUser.class)
                .on("user._id = comment_replyUser.creator_id")
                .where("comment_replyUser.comment_id=?", commentId)
                .executeSingle();
	}

	@Override
	public int queryCountById(String id) {
		return 1;
	}

	@Override
	public final long updateEntity(String id, String[] field_names, String[] field_values) {
		return save();
	}
}
