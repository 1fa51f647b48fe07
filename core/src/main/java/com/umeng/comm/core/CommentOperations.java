/*
 * Declares the comment actions the community SDK exposes: posting, deleting, reporting and liking
 * a comment, each returning nothing and delivering its outcome to the listener passed in.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

/**
 * The two posting methods differ only in what their listener receives: SimpleResponse for
 * postComment, PostCommentResponse for postCommentforResult. deleteComment needs the feed id as
 * well as the comment id.
 */
public interface CommentOperations {
	/**
	 * 评论指定的Feed
	 * 
	 * @param listener 操作结果监听器 
	 */
	public abstract void postComment(Comment comment, FetchListener<SimpleResponse> listener);
    
    /**
     * 发送一条评论，并获取返回消息
     * @param listener
     */
    public abstract void postCommentforResult(Comment comment, FetchListener<PostCommentResponse> listener);


	/**
	 * 删除指定Feed下的某条评论
	 * 
	 * @param listener 操作结果监听器
	 */
	public abstract void deleteComment(String feedId, String commentId,
			 CommListener listener);

	/**
	 * 举报指定的某条评论
	 * 
	 * @param listener 操作结果监听器
	 */
	public abstract void spamComment(String commentId, CommListener listener);

	/**
	 * 给指定的某条评论点赞
	 * 
	 * @param listener 操作结果监听器
	 */
	public abstract void likeComment(Comment comment,
			FetchListener<SimpleResponse> listener);

}
