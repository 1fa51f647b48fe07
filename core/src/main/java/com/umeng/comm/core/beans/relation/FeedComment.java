/*
 * Links feeds to their comments, and on save fans out to the comment's creator, reply-user and
 * child-comment creator rows. Loading goes the other way: queryById joins comments by feed id,
 * then runs one creator query and one reply-user query per comment to rebuild those beans. The
 * Comment held in memory is the source of commentId, which is set only when saveEntity runs.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

/**
 * feed-comment database operation class
 * 
 *
 */
@Table(name = "feed_comment")
class FeedComment extends Model implements DBRelationOP<List<Comment>> {

	@Column(name = "feed_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String feedId;

	@Column(name = "comment_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String commentId;
	
	/**
	 * Not a column; held until saveEntity, where its ids are read.
	 */
	private Comment comment;
	
	protected FeedComment() {
	}

	protected FeedComment(FeedItem feed, Comment comment) {
		this.feedId = feed.id;
		this.comment = comment;
	}

	@Override
	public void saveEntity() {
		// A helper built with no comment, such as the one from createFeedComment(), saves nothing.
		if (comment == null) {
			return;
		}
		commentId = comment.id;
		save();
		// comment.creator must be set at this point, since its id is read without a null check.
		DBRelationOP<?> commentCreatorOP = EntityRelationFactory.createCommentCreator(commentId,
		        comment.creator.id);
		
		commentCreatorOP.saveEntity();
		
		if (comment.replyUser != null) {
			DBRelationOP<?> commentReplyUserOP = EntityRelationFactory.createCommentReplyUser(
		            commentId, comment.replyUser.id);
			commentReplyUserOP.saveEntity();
		}
        
        // Only the child comment's creator link is written; no feed_comment row is added for the
        // child.
        if(comment.childComment != null && comment.childComment.creator != null){
            DBRelationOP<?> childCommentCreatorOP = EntityRelationFactory.createCommentCreator(
                    comment.childComment.id, comment.childComment.creator.id);
            childCommentCreatorOP.saveEntity();
        }
	}

	/**
	 * delete the feed-comment relation
	 * 
	 * @param feedId
	 */
	public void deleteById(String feedId) {
		if (TextUtils.isEmpty(feedId)) {
			return;
		}
		new Delete().from(FeedComment.class).where("feed_id=?", feedId).execute();
	}

	/**
	 * query the comment list of the feed
	 */
	@SuppressWarnings("unchecked")
	public List<Comment> queryById(String feedId) {
		List<Comment> comments = new Select().from(Comment.class).innerJoin(FeedComment.class)
		        .on("comment._id=feed_comment.comment_id").where("feed_comment.feed_id=?", feedId).execute();
		
		DBRelationOP<CommUser> commentCreatorOP = EntityRelationFactory.createCommentCreator();
		DBRelationOP<CommUser> commentReplyUserOP = EntityRelationFactory.createCommentReplyUser();
		
		// Each comment costs two extra lookups: 10 comments mean 1 join plus 20 single-row
		// queries.
		for (Comment cmt : comments) {
			cmt.creator = commentCreatorOP.queryById(cmt.id);
			cmt.replyUser = commentReplyUserOP.queryById(cmt.id);
		}
		
		return comments;
	}

	@Override
	public int queryCountById(String id) {
		if (TextUtils.isEmpty(id)) {
			return 0;
		}
		return new Select().from(FeedComment.class).where("feed_id=?", id).count();
	}

	@Override
	public final long updateEntity(String id, String[] field_names, String[] field_values) {
		return save();
	}

}
