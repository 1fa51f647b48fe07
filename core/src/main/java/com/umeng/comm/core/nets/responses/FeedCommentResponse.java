/*
 * Parses a list of comment records into two parallel outputs. result receives a FeedItem per
 * record that wraps the commented feed as sourceFeed, and commentArrayList receives a matching
 * Comment. Both grow by one per array entry in the same order, and each Comment shares the
 * sourceFeed object of its FeedItem. This method replaces LikeMeResponse's parsing, so
 * likeArrayList is not filled here.
 */
package com.umeng.comm.core.nets.responses;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedCommentResponse extends LikeMeResponse {

    public ArrayList<Comment> commentArrayList = new ArrayList<Comment>();

    public FeedCommentResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        JSONArray feedArray = mJsonObject.optJSONArray("items");
        if (!isJsonArrayValid(feedArray)) {
            return;
        }
        
        // A local FeedItemParser is enough because the parser has no fields and keeps no state
        // between calls.
        FeedItemResponse.FeedItemParser parser = new FeedItemResponse.FeedItemParser();
        JSONObject jsonObject = null;
        JSONObject userObject = null;
        JSONObject feedObject = null;
        FeedItem feedItem = null;
        
        int size = feedArray.length();
        for (int i = 0; i < size; i++) {
            jsonObject = feedArray.optJSONObject(i);
            feedItem = new FeedItem();
            feedItem.id = jsonObject.optString("id");
            feedItem.customField = jsonObject.optString("custom");
            userObject = jsonObject.optJSONObject("creator");
            feedItem.creator = BeanJsonParser.parseUser(userObject);
            feedObject = jsonObject.optJSONObject("feed");
            // parseFeedItem returns an empty FeedItem for a missing "feed", so sourceFeed is never
            // null, and putCommentId and the Comment below can use it.
            feedItem.sourceFeed = parser.parseFeedItem(feedObject);
            feedItem.text=jsonObject.optString("content");
            feedItem.status = jsonObject.optInt("status");
            feedItem.publishTime = BeanJsonParser.parseTime(jsonObject, "create_time");
            JSONObject replyUser = jsonObject.optJSONObject("reply_user");
            // For a reply, the text gains a prefix and the replied user joins atFriends. For
            // example, content "ok" replying to name "u1" becomes "回复 @u1: ok". A reply user with
            // an empty id is ignored.
            if (replyUser != null) {
                CommUser commUser = BeanJsonParser.parseUser(replyUser);
                if (commUser != null && !TextUtils.isEmpty(commUser.id)) {
                    feedItem.text = "回复 @" + commUser.name + ": " + feedItem.text;
                    feedItem.atFriends.add(commUser);
                }
            }
            putCommentId(feedItem);
            result.add(feedItem);
            
            Comment comment = new Comment();
            // The Comment keeps the raw content, without the reply prefix added to the FeedItem
            // text.
            comment.text = jsonObject.optString("content");
            comment.id = jsonObject.optString("id");
            comment.feedId = feedItem.sourceFeed.id;
            comment.feedItem = feedItem.sourceFeed;
            comment.creator = BeanJsonParser.parseUser(jsonObject.optJSONObject("creator"));
            // 解析images链接
            JSONArray imageArray = jsonObject.optJSONArray("image_urls");
            if (imageArray != null) {
                for (int j = 0; j < imageArray.length(); j++) {
                    comment.imageUrls.add(BeanJsonParser.parseImageItem(imageArray.optJSONObject(j)));
                }
            }
            commentArrayList.add(comment);
        }
    }
    
    private void putCommentId(FeedItem feedItem){
        // Stores the record id under "comment_id" in the source feed's extraData, so code holding
        // only the source feed can find the comment.
        feedItem.sourceFeed.extraData.putString("comment_id", feedItem.id);
    }

}
