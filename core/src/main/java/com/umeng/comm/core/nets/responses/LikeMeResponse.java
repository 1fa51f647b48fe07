/*
 * Parses like records on feeds into two parallel lists. result gets a FeedItem per record, whose
 * id is the record id, whose creator is the liker and whose sourceFeed is the liked feed.
 * likeArrayList gets a matching Like, and each pair shares one sourceFeed object. Both lists grow
 * by one per entry, in array order.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikeMeResponse extends FeedsResponse {
    /**
     * 赞的集合
     */
    public ArrayList<Like> likeArrayList = new ArrayList<Like>();

    public LikeMeResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        JSONArray feedArray = mJsonObject.optJSONArray("items");
        if (!isJsonArrayValid(feedArray)) {
            return;
        }
        
        JSONObject jsonObject = null;
        JSONObject userObject = null;
        JSONObject feedObject = null;
        FeedItem feedItem = null;
        
        int size = feedArray.length();
        for (int i = 0; i < size; i++) {
            jsonObject = feedArray.optJSONObject(i);
            feedObject = jsonObject.optJSONObject("feed");
            feedItem = new FeedItem();
            feedItem.id = jsonObject.optString("id");
            // parseFeedItem returns an empty FeedItem for a missing "feed", so setting isLiked on
            // the next line cannot hit a null. The flag is forced true because each entry here
            // records a like.
            feedItem.sourceFeed = parser.parseFeedItem(feedObject);
            feedItem.sourceFeed.isLiked=true;
            userObject = jsonObject.optJSONObject("creator");
            feedItem.creator = BeanJsonParser.parseUser(userObject);
            feedItem.publishTime = BeanJsonParser.parseTime(jsonObject, "create_time");

            result.add(feedItem);
            Like like = new Like();
            like.id  = jsonObject.optString("id");
            // createTime keeps the raw create_time string, while the FeedItem above gets its time
            // through BeanJsonParser.parseTime.
            like.createTime = jsonObject.optString("create_time");
            like.feedItem = feedItem.sourceFeed;
            // The creator is parsed a second time, so the Like and the FeedItem hold separate
            // CommUser objects.
            like.creator = BeanJsonParser.parseUser(jsonObject.optJSONObject("creator"));
            likeArrayList.add(like);
        }
    }

}
