/*
 * Single place that builds the relation-table helpers. The shown helpers are package-private, so
 * callers outside this package reach them through these public methods and hold them as
 * DBRelationOP. Each no-argument method returns an empty helper meant for queries, deletes and
 * counts, which take the id per call. Each argument form fills in the link fields for a later
 * saveEntity; overloads that take beans read their id fields straight away, so a null bean
 * argument throws NullPointerException here rather than at save time.
 */
package com.umeng.comm.core.beans.relation;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;

/**
 * the factory of relation database operation class
 */
public class EntityRelationFactory {
	
	//----------------------------creator relation ----------------
	public static FeedCreator createFeedCreator() {
		return new FeedCreator();
	}
	
	public static FeedCreator createFeedCreator(FeedItem feed, CommUser creator) {
		// Copies feed.id and creator.id now; the row is written only when saveEntity runs.
		return new FeedCreator(feed.id, creator.id);
	}


	//-------------------------feed --------------------------------
	/**
	 * 创建第三方好友关联表的数据库操作类
	 */
	public static FeedFriends createFeedFriends() {
		return new FeedFriends();
	}

	/**
	 * 创建第三方好友关联表的数据库操作类
	 * 
	 * @param feedItem
	 * @param user
	 * @return
	 */
	public static DBRelationOP<?> createFeedFriends(FeedItem feedItem, CommUser user) {
		// The return type is widened to DBRelationOP<?>, so its queryById result is only typed as
		// Object; the user is kept whole, and its id is read in FeedFriends.saveEntity.
		return new FeedFriends(feedItem.id, user);
	}

	public static FeedTopic createFeedTopic() {
		return new FeedTopic();
	}

	public static FeedTopic createFeedTopic(FeedItem feed, Topic topic) {
		// Passes the whole Topic along with feed.id rather than a topic id.
		return new FeedTopic(feed.id, topic);
	}
	

	/*****************************FeedComment************************************************************/

	public static FeedComment createFeedComment() {
		return new FeedComment();
	}

	public static FeedComment createFeedComment(FeedItem item, Comment comment) {
		// Hands both beans to FeedComment, which takes feed.id now but reads comment.id and the
		// creator ids only inside saveEntity.
		return new FeedComment(item, comment);
	}

	/*****************************FeedLike************************************************************/
	public static FeedLike createFeedLike() {
		return new FeedLike();
	}

	public static FeedLike createFeedLike(String feedId) {
		// Sets only the feed id, which is enough for deleteById or queryCountById by feed without
		// a Like.
		return new FeedLike(feedId);
	}

	public static FeedLike createFeedLike(FeedItem item, Like like) {
		// Needs a Like whose creator is set, since FeedLike.saveEntity also writes the
		// like-creator row from like.creator.id.
		return new FeedLike(item.id, like);
	}
	
	/****************************User-Fans********************************************************/
	public static UserFans createUserFans() {
		return new UserFans();
	}

	public static UserFans createUserFans(String userId, String fansId) {
		// Both ids are plain strings, so nothing is dereferenced here and null ids are passed on
		// as given.
		return new UserFans(userId, fansId);
	}
	
	
	/****************************User-Follow********************************************************/
	public static UserFollow createUserFollow() {
		return new UserFollow();
	}

	public static UserFollow createUserFollow(String userId, CommUser follow) {
		// Takes the follower's id as a string but the followed user as a bean.
		return new UserFollow(userId, follow);
	}
	
	/****************************CommentCreator********************************************************/
	
	public static CommentCreator createCommentCreator() {
		return new CommentCreator();
	}

	public static CommentCreator createCommentCreator(String commentId, String userId) {
		// FeedComment.saveEntity uses this for both a comment's creator and its child comment's
		// creator.
		return new CommentCreator(commentId, userId);
	}
	
	/****************************CommentReplyUser********************************************************/
	public static CommentReplyUser createCommentReplyUser() {
		return new CommentReplyUser();
	}

	public static CommentReplyUser createCommentReplyUser(String commentId, String userId) {
		// Argument order is the comment id, then the id of the user being replied to.
		return new CommentReplyUser(commentId, userId);
	}
	
	/****************************LikeCreator********************************************************/
	public static LikeCreator createLikeCreator(){
		return new LikeCreator();
	}
	
	public static LikeCreator createLikeCreator(String likeId, String creatorId){
		// FeedLike.saveEntity builds one of these for each like it saves.
		return new LikeCreator(likeId, creatorId);
	}
	
	/****************************UserTopics********************************************************/
	
	public static UserTopics createUserTopic(){
		return new UserTopics();
	}
	
	public static UserTopics createUserTopic(CommUser user, Topic topic){
		// Reads user.id immediately; the next overload takes a topic id string when no Topic bean
		// is at hand.
		return new UserTopics(user.id, topic);
	}
	
	public static UserTopics createUserTopic(CommUser user, String topicId){
		return new UserTopics(user.id, topicId);
	}
	
	/****************************UserMedals********************************************************/
	
	public static UserMedals createUserMedals(){
		return new UserMedals();
	}
	
	public static UserMedals createUserMedals(String userID, String medalId){
		return new UserMedals(userID, medalId);
	}
	
	/****************************FeedTop********************************************************/
	public static FeedTop createFeedTop(){
		return new FeedTop();
	}
	
	public static FeedTop createFeedTop(String feedID, String topFeedID){
		// FeedTop stores the first argument as feed_id and the second as top_id, the column its
		// queries and counts match on.
		return new FeedTop(feedID, topFeedID);
	}
	
	/************************FollowedFeed*****************************************************/
	public static FollowedFeed createFollowedFeed(){
		return new FollowedFeed();
	}
	
	public static FollowedFeed createFollowedFeed(String feedID) {
		// Like the hot, recommended and real-time helpers below, this overload takes only a feed
		// id string.
		return new FollowedFeed(feedID);
	}
	
	/************************HotFeedOne*****************************************************/
	public static HotFeedOne createHotFeedOne(){
		return new HotFeedOne();
	}
	
	public static HotFeedOne createHotFeedOne(String feedID){
		return new HotFeedOne(feedID);
	}
	
	/************************HotFeedThree*****************************************************/
	
	public static HotFeedThree createHotFeedThree(){
		return new HotFeedThree();
	}
	
	public static HotFeedThree createHotFeedThree(String feedID){
		return new HotFeedThree(feedID);
	}
	
	/************************HotFeedSeven*****************************************************/
	
	public static HotFeedSeven createHotFeedSeven(){
		return new HotFeedSeven();
	}
	
	public static HotFeedSeven createHotFeedSeven(String feedID){
		return new HotFeedSeven(feedID);
	}
	
	/************************HotFeedThirty*****************************************************/
	
	public static HotFeedThirty createHotFeedThirty(){
		return new HotFeedThirty();
	}
	
	public static HotFeedThirty createHotFeedThirty(String feedID){
		return new HotFeedThirty(feedID);
	}
	
	/**************************RecommendFeed***************************************************/
	public static RecommendFeed createRecommendFeed(){
		return new RecommendFeed();
	}
	
	public static RecommendFeed createRecommendFeed(String feedID){
		return new RecommendFeed(feedID);
	}
	
	/**************************UserFeed***************************************************/
	public static UserFeed createUserFeed(){
		// UserFeed has only a no-argument factory method here.
		return new UserFeed();
	}
	
	/*******************RecommendTopics********************************************************/
	public static RecommendTopics createRecommendTopics(){
		return new RecommendTopics();
	}
	
	public static RecommendTopics createRecommendTopics(String topicID){
		return new RecommendTopics(topicID);
	}
	
	/*******************RealTimeFeed********************************************************/
	public static RealTimeFeed createRealTimeFeed(){
		return new RealTimeFeed();
	}
	
	public static RealTimeFeed createRealTimeFeed(String feedID){
		return new RealTimeFeed(feedID);
	}
	

}
