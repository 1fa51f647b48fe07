/*
 * Parses one feed JSON object into a FeedItem through the nested FeedItemParser, which other
 * responses also use for feeds nested inside their records. parseFeedItem first sets collection
 * state, then fills the item through a fixed sequence of helpers, each reading its own keys. The
 * sequence matters because later helpers overwrite counts set by earlier ones. A forwarded feed
 * under "origin_feed" is parsed recursively into sourceFeed.
 */
package com.umeng.comm.core.nets.responses;

import android.location.Location;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.HttpProtocol;
import com.umeng.comm.core.nets.uitls.BeanJsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedItemResponse extends AbsResponse<FeedItem> {
    
    /**
     * The parser holds no state, so this one instance can parse any number of objects.
     */
    FeedItemParser parser = new FeedItemParser();

    public FeedItemResponse(JSONObject jsonObject) {
        super(jsonObject);
        // result starts as an empty FeedItem, and parseJsonObject replaces it only when
        // mJsonObject is non-null.
        result = new FeedItem();
    }

    @Override
    protected void parseJsonObject() {
        if(mJsonObject != null) {
            result = parser.parseFeedItem(mJsonObject);
        }
    }
    
    
    /**
     * Stateless parser for a single feed object. parseFeedItem is the entry point, and each
     * private helper fills one group of fields on the item passed in.
     */
    public static class FeedItemParser {
        
        /**
         * 解析单个或者多个FeedItem的json数据
         * @param jsonObject "items"中某一个JSONObject数据 
         */
        protected FeedItem parseFeedItem (JSONObject jsonObject) {
            // A null input still yields a new, empty FeedItem, so callers can dereference the
            // result without a null check.
            FeedItem item = new FeedItem();
            if (jsonObject == null) {
                return item;
            }
            JSONObject relayFeed = jsonObject.optJSONObject("origin_feed");
            // The forwarded feed is parsed with the same rules, and recursion depth follows the
            // nesting. sourceFeedId is taken from this object's "parent_feed_id", not from the
            // nested one.
            if (relayFeed != null) {
                item.sourceFeed = parseFeedItem(relayFeed);
                item.sourceFeedId = jsonObject.optString("parent_feed_id");
            }
            
            boolean hasCollected = jsonObject.optBoolean("has_collected");
            // Only a true has_collected changes category and isCollected. False keeps the FeedItem
            // defaults, and no later helper touches category.
            if(hasCollected) {
                item.category = FeedItem.CATEGORY.FAVORITES;
                item.isCollected = true;
            }
            // Order matters here. parseBaseFields sets commentCount and likeCount from
            // comments_count and likes_count, and parseComments and parseLikes then replace them
            // with the nested "count" when those objects exist. For example, comments_count 5 with
            // comments.count 7 ends as 7.
            parseBaseFields(item, jsonObject);
            parseCreator(item, jsonObject);
            parseImages(item, jsonObject);
            parseLocation(item, jsonObject);
            parseTopics(item, jsonObject);
            parseComments(item, jsonObject);
            parseRelatedUsers(item, jsonObject);
            parseLikes(item, jsonObject);
            // The distance extras are added only when the key exists. item.distance is still set
            // by parseBaseFields in either case, and is 0 when absent.
            if (jsonObject.has("distance")) {
                parseDistance(item,jsonObject);
            }
            return item;
        }
    
        /**
         * 没用的字段
         * 
         * @param item
         * @param jsonObject
         */
        private void parseReserved(FeedItem item, JSONObject jsonObject) {

        }
        
        /**
         * 解析用户与附近的人之间的距离
         * @param item
         * @param jsonObject
         */
        private void parseDistance(FeedItem item,JSONObject jsonObject) {
            // The exact double is kept here, whereas parseBaseFields stores item.distance through
            // optInt, which truncates; for example, 12.7 becomes 12.
            item.extraData.putDouble("distance", jsonObject.optDouble("distance"));
            item.extraData.putInt("user_mark", jsonObject.optInt("user_mark"));
        }
    
        /**
         * 解析Feed的一些基本的字段
         * 
         * @param item
         * @param jsonObject
         */
        private void parseBaseFields(FeedItem item, JSONObject jsonObject) {
            // Missing keys fall back to the org.json defaults of "" for strings, 0 for ints and
            // false for booleans. seq and add_score pass their default of 0 explicitly.
            item.id = jsonObject.optString("id");
            item.text = jsonObject.optString("content");
            item.status = jsonObject.optInt("status");
            item.isTop = jsonObject.optInt("is_top");
            item.publishTime = BeanJsonParser.parseTime(jsonObject, "create_time");
            item.addTime = BeanJsonParser.parseTime(jsonObject, "add_time");
            item.ban_user = jsonObject.optBoolean("ban_user");
            item.permission = jsonObject.optInt("permission");
            item.type = jsonObject.optInt("type");
            item.tag = jsonObject.optInt("tag");
            item.customField = jsonObject.optString("custom");
            item.shareLink = jsonObject.optString("share_link");
    
            // 用户和Feed的关系字段
            item.isLiked = jsonObject.optBoolean("liked");
            item.likeCount = jsonObject.optInt("likes_count");
            item.commentCount = jsonObject.optInt("comments_count");
            item.forwardCount = jsonObject.optInt("forward_count");
    
            item.distance = jsonObject.optInt("distance");
            // 话题帖子的字段
            item.title = jsonObject.optString("title");
            item.isRecommended = jsonObject.optBoolean("is_recommended");
            item.seqNumber = jsonObject.optInt("seq",0);
            item.addScore = jsonObject.optInt("add_score",0);
            item.media_type = jsonObject.optInt("media_type");
            // 富文本字段
            item.rich_content = jsonObject.optString("rich_text");
        }
    
        private void parseCreator(FeedItem item, JSONObject jsonObject) {
            // 用户信息
            JSONObject userObj = jsonObject.optJSONObject("creator");
            if (userObj != null) {
                item.creator = BeanJsonParser.parseUser(userObj);
                // isFriends is only ever set to true here, when the creator is followed. A creator
                // who is not followed, or a missing "creator", leaves the default.
                if (item.creator.isFollowed) {
                    item.isFriends = true;
                }
            }
        }
    
        private void parseRelatedUsers(FeedItem item, JSONObject jsonObject) {
            // 相关用户信息
            JSONArray atUserArray = jsonObject
                    .optJSONArray("related_user");
            if (isArrayNotEmpty(atUserArray)) {
                int len = atUserArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject userObject = atUserArray.optJSONObject(i);
                    // Non-object entries are skipped, so atFriends may hold fewer users than the
                    // array.
                    if (userObject != null) {
                        CommUser user = BeanJsonParser.parseUser(userObject);
                        item.atFriends.add(user);
                    }
                }
            }
        }
    
        /**
         * 解析话题信息
         * @param item
         * @param jsonObject
         */
        private void parseTopics(FeedItem item, JSONObject jsonObject) {
            // 话题{@link Topic}信息
            JSONArray topicArray = jsonObject.optJSONArray("topics");
            if (isArrayNotEmpty(topicArray)) {
                int len = topicArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject topicObject = topicArray.optJSONObject(i);
                    if (topicObject != null) {
                        Topic topic = BeanJsonParser.parseTopic(topicObject);
                        item.topics.add(topic);
                    }
                }
            }
        }
    
        /**
         * 解析图片信息
         * @param item
         * @param jsonObject
         */
        private void parseImages(FeedItem item, JSONObject jsonObject) {
            // 解析images链接
            JSONArray imageArray = jsonObject.optJSONArray("image_urls");
            if (isArrayNotEmpty(imageArray)) {
                int imageNum = imageArray.length();
                String small = null;
                String large = null;
                String origin = null;
                for (int imageIndex = 0; imageIndex < imageNum; imageIndex++) {
                    JSONObject object = imageArray.optJSONObject(imageIndex);// small,large,origin
                    // 建立ImageItem对象
                    small = object.optString(HttpProtocol.IMAGE_360);
                    large = object.optString(HttpProtocol.IMAGE_750);
                    origin = object.optString("origin");
                    item.imageUrls.add(new ImageItem(small, large, origin));
                }
            }
        }
    
        /**
         * 解析评论数据
         * @param item
         * @param jsonObject
         */
        private void parseComments(FeedItem item, JSONObject jsonObject) {
            // 解析评论信息
            JSONObject commentsObject = jsonObject.optJSONObject("comments");
            if (commentsObject == null) {
                return;
            }
    
            // 评论总数
            item.commentCount = commentsObject.optInt("count");
    
            // 评论的导航信息
            String nextPage = commentsObject.optString("navigator");
            // 评论列表
            JSONArray commentArray = commentsObject.optJSONArray("items");
            if ("null".equals(nextPage)) { // 如果没有分页，则nextPage为"null", 不能让UI层判断为有下页分页
                nextPage = "";
            }
            if (isArrayNotEmpty(commentArray)) {
                // 解析评论
                int len = commentArray.length();
                for (int i = 0; i < len; i++) {
                    Comment comment = BeanJsonParser.parseComment(commentArray.optJSONObject(i));
                    // Every comment of this feed gets the same page URL, which is "" when there is
                    // no further page.
                    comment.nextPageUrl = nextPage;
                    item.comments.add(comment);
                }
            }
        }
    
        /**
         * 解析Feed的赞信息
         * @param item
         * @param jsonObject
         */
        private void parseLikes(FeedItem item, JSONObject jsonObject) {
            JSONObject likesObject = jsonObject.optJSONObject("likes");
            if (likesObject == null) {
                return;
            }
            // 取出赞的用户
            JSONArray likesArray = likesObject.optJSONArray("items");
    
            // 赞总数
            item.likeCount = likesObject.optInt("count");
    
            if (isArrayNotEmpty(likesArray)) {
                int len = likesArray.length();
                for (int i = 0; i < len; i++) {
                    Like like = BeanJsonParser.parseLike(likesArray.optJSONObject(i));
                    item.likes.add(like);
                }
            }
        }
    
        /**
         * 解析地理位置信息
         * @param item
         * @param jsonObject
         */
        private void parseLocation(FeedItem item, JSONObject jsonObject) {
            // 解析位置信息
            JSONObject locationObject = jsonObject.optJSONObject("location");
            if (locationObject != null) {
                // isNearby becomes true whenever a "location" object exists, even without
                // coordinates.
                item.isNearby = true;
                // location的解析
                JSONArray pointArray = locationObject.optJSONArray("geo_point");
                // geo_point is read as [longitude, latitude]; for example, [116.4, 39.9] sets
                // longitude 116.4 and latitude 39.9. A one-element array leaves latitude as NaN,
                // the optDouble default.
                if (pointArray != null && pointArray.length() > 0) {
                    item.location = new Location("default");
                    item.location.setLongitude(pointArray.optDouble(0));
                    item.location.setLatitude(pointArray.optDouble(1));
                }
    
                item.locationAddr = locationObject.optString("name");
    
                // An empty or missing name is replaced by the fixed text "未知", so the address is
                // never empty once a location object exists.
                if (TextUtils.isEmpty(item.locationAddr)) {
                    item.locationAddr = "未知";
                }
            }
        }
    
        /**
         * Returns false for null as well as for a zero-length array, so every loop it guards can
         * call length() directly.
         */
        protected boolean isArrayNotEmpty(JSONArray array) {
            return array != null && array.length() > 0;
        }
    
    }
    
}
