/*
 * Static helpers that turn server JSON objects into beans: users with their medals, topics,
 * comments, likes, categories and images. Each public parser creates a fresh bean first and
 * returns it unfilled on null input. It then fills fields through opt* reads, so missing keys give
 * the org.json defaults of empty string, 0 or false. Nested objects are handed to the other
 * parsers. Comments recurse for their replies, users parse their medal list, and topics and
 * comments share parseImages. Likes pass their feed to FEED_PARSER, a subclass that reaches
 * FeedItemResponse's protected feed parsing.
 */
package com.umeng.comm.core.nets.uitls;

import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.CommUser.Gender;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Medal;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.HttpProtocol;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 将服务器返回的json数据解析为实体类。传入null时返回空的实体，不返回null。
 * <p>
 * user: {"id","name","icon_url":{"240":"url","640":"url"},"gender":0男/1女,"age","level","level_title","point","currency",
 * "lock_currency","custom","source","source_uid","has_followed","fans_count","following_count",
 * "feed_count","medal_list":[{"mid","name","desc","classify","icon_url"}]}<br/>
 * topic: {"id","name","description","create_time","is_focused","feed_count","fan_count","icon_url",
 * "image_urls":[image]}<br/>
 * comment: {"id","content","create_time","feed_id","custom","liked","likes_count","creator":user,
 * "reply_user":user,"reply_comment":comment,"image_urls":[image]}<br/>
 * like: {"id","create_time","creator":user,"feed":feed}<br/>
 * category: {"id","name","description","icon_url"}<br/>
 * image: {"360":"url","750":"url","origin":"url"}
 */
public final class BeanJsonParser {

    /**
     * A single instance is created when the class loads, and every parseLike call that carries a
     * "feed" object uses it.
     */
    private static final FeedParser FEED_PARSER = new FeedParser();

    /**
     * The private constructor leaves the class as a holder of static methods only.
     */
    private BeanJsonParser() {
    }

    /**
     * 解析用户信息
     */
    public static CommUser parseUser(JSONObject jsonObject) {
        // The bean is created before the null check so callers always get a non-null user.
        // parseComment relies on this when it assigns creator directly even when "creator" is
        // absent.
        CommUser user = new CommUser();
        if (jsonObject == null) {
            return user;
        }
        user.id = jsonObject.optString("id");
        user.name = jsonObject.optString("name");
        // 头像有多种尺寸，使用640的
        JSONObject icon = jsonObject.optJSONObject("icon_url");
        if (icon != null) {
            // Only the 640 size is kept and the other sizes are ignored; a missing icon_url leaves
            // iconUrl at the bean's default.
            user.iconUrl = icon.optString(HttpProtocol.ICON_URL_640);
        }
        // 性别按Gender的序号传输，超出范围的值保持默认的MALE
        int gender = jsonObject.optInt("gender");
        // A missing key reads as 0 and so maps to values()[0]. For example, 1 maps to values()[1],
        // while 7 or -1 fail the bound check.
        if (gender >= 0 && gender < Gender.values().length) {
            user.gender = Gender.values()[gender];
        }
        user.age = jsonObject.optInt("age");
        user.level = jsonObject.optInt("level");
        user.levelTitle = jsonObject.optString("level_title");
        user.point = jsonObject.optInt("point");
        user.currency = jsonObject.optInt("currency");
        user.lockCurrency = jsonObject.optInt("lock_currency");
        user.customField = jsonObject.optString("custom");
        user.source = Source.convertEnum(jsonObject.optString("source"));
        user.sourceUid = jsonObject.optString("source_uid");
        // optBoolean yields false when has_followed is absent.
        user.isFollowed = jsonObject.optBoolean("has_followed");
        user.fansCount = jsonObject.optInt("fans_count");
        user.followCount = jsonObject.optInt("following_count");
        user.feedCount = jsonObject.optInt("feed_count");
        JSONArray medalArray = jsonObject.optJSONArray("medal_list");
        // Medals are appended in array order to the user's existing list, and entries that are not
        // objects are skipped.
        if (medalArray != null) {
            for (int i = 0; i < medalArray.length(); i++) {
                JSONObject medalObject = medalArray.optJSONObject(i);
                if (medalObject != null) {
                    user.medals.add(parseMedal(medalObject));
                }
            }
        }
        return user;
    }

    /**
     * There is no null check here because the only caller passes objects it has already checked
     * for null.
     */
    private static Medal parseMedal(JSONObject jsonObject) {
        Medal medal = new Medal();
        // The medal id comes from "mid", not "id" as in the other beans.
        medal.id = jsonObject.optString("mid");
        medal.name = jsonObject.optString("name");
        medal.desc = jsonObject.optString("desc");
        medal.classify = jsonObject.optString("classify");
        medal.imgUrl = jsonObject.optString("icon_url");
        return medal;
    }

    /**
     * 解析话题信息
     */
    public static Topic parseTopic(JSONObject jsonObject) {
        Topic topic = new Topic();
        if (jsonObject == null) {
            return topic;
        }
        topic.id = jsonObject.optString("id");
        topic.name = jsonObject.optString("name");
        topic.desc = jsonObject.optString("description");
        // parseTime maps a JSON null, which arrives as the text "null", to an empty string.
        topic.createTime = parseTime(jsonObject, "create_time");
        topic.isFocused = jsonObject.optBoolean("is_focused");
        // Topic counts are read as long, and the fan count key is the singular "fan_count", unlike
        // the user's "fans_count".
        topic.feedCount = jsonObject.optLong("feed_count");
        topic.fansCount = jsonObject.optLong("fan_count");
        topic.icon = jsonObject.optString("icon_url");
        // Images are appended into the topic's own imageItems list.
        parseImages(jsonObject, topic.imageItems);
        return topic;
    }

    /**
     * 解析评论信息
     */
    public static Comment parseComment(JSONObject jsonObject) {
        Comment comment = new Comment();
        if (jsonObject == null) {
            return comment;
        }
        comment.id = jsonObject.optString("id");
        comment.text = jsonObject.optString("content");
        comment.createTime = parseTime(jsonObject, "create_time");
        comment.feedId = jsonObject.optString("feed_id");
        comment.customField = jsonObject.optString("custom");
        comment.liked = jsonObject.optBoolean("liked");
        comment.likeCount = jsonObject.optInt("likes_count");
        // creator is always non-null, since parseUser returns an empty user for a missing object.
        comment.creator = parseUser(jsonObject.optJSONObject("creator"));
        // 没有回复对象时replyUser、childComment保持为null
        JSONObject replyUser = jsonObject.optJSONObject("reply_user");
        if (replyUser != null) {
            comment.replyUser = parseUser(replyUser);
        }
        JSONObject replyComment = jsonObject.optJSONObject("reply_comment");
        if (replyComment != null) {
            // The call recurses, so a reply's own reply_comment is parsed as well, and the chain
            // is as deep as the JSON nesting.
            comment.childComment = parseComment(replyComment);
        }
        // Comment images go into imageUrls, whereas topic images go into imageItems.
        parseImages(jsonObject, comment.imageUrls);
        return comment;
    }

    /**
     * 解析赞信息，带有"feed"时一并解析被赞的Feed
     */
    public static Like parseLike(JSONObject jsonObject) {
        Like like = new Like();
        if (jsonObject == null) {
            return like;
        }
        like.id = jsonObject.optString("id");
        like.createTime = parseTime(jsonObject, "create_time");
        like.creator = parseUser(jsonObject.optJSONObject("creator"));
        JSONObject feedObject = jsonObject.optJSONObject("feed");
        if (feedObject != null) {
            // Without a "feed" object, feedItem keeps whatever default the Like bean gives it.
            like.feedItem = FEED_PARSER.parse(feedObject);
        }
        return like;
    }

    /**
     * 解析话题分类信息
     */
    public static Category parseCategory(JSONObject jsonObject) {
        Category category = new Category();
        if (jsonObject == null) {
            return category;
        }
        category.id = jsonObject.optString("id");
        category.name = jsonObject.optString("name");
        category.desc = jsonObject.optString("description");
        category.iconUrl = jsonObject.optString("icon_url");
        return category;
    }

    /**
     * 解析图片的三种尺寸的url
     */
    public static ImageItem parseImageItem(JSONObject jsonObject) {
        // parseImages relies on this path: a non-object entry in image_urls becomes an empty
        // ImageItem instead of being dropped.
        if (jsonObject == null) {
            return new ImageItem();
        }
        // The 360 and 750 sizes are read through the HttpProtocol keys and the full size through
        // "origin", then passed to the constructor in that order.
        return new ImageItem(jsonObject.optString(HttpProtocol.IMAGE_360), jsonObject.optString(HttpProtocol.IMAGE_750),
                jsonObject.optString("origin"));
    }

    /**
     * 解析图片服务器（IMG_SERVER_BAICHUAN）上传图片后返回的结果：{"code":"OK","url":"url","name":"name"}，
     * 该服务器只返回一个url，三种尺寸都使用它
     */
    public static ImageItem parseUploadImage(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new ImageItem();
        }
        String url = jsonObject.optString("url");
        // The one URL fills all three size slots, so every size shows the same image.
        return new ImageItem(url, url, url);
    }

    /**
     * 解析时间字段，缺失或者为"null"时返回空字符串
     */
    public static String parseTime(JSONObject jsonObject, String key) {
        // optString returns "" for a missing key; a JSON null value comes back as the text "null",
        // which the check below turns into "".
        String time = jsonObject.optString(key);
        if ("null".equals(time)) {
            return "";
        }
        return time;
    }

    /**
     * Appends to the caller's list without clearing it. Every array entry adds one item, so the
     * list grows by exactly the array length.
     */
    private static void parseImages(JSONObject jsonObject, List<ImageItem> images) {
        JSONArray imageArray = jsonObject.optJSONArray("image_urls");
        if (imageArray != null) {
            for (int i = 0; i < imageArray.length(); i++) {
                images.add(parseImageItem(imageArray.optJSONObject(i)));
            }
        }
    }

    /**
     * FeedItemParser.parseFeedItem是protected的，通过子类调用
     */
    private static class FeedParser extends FeedItemResponse.FeedItemParser {
        /**
         * The package-level parse method exposes the inherited protected parseFeedItem to the
         * enclosing class.
         */
        FeedItem parse(JSONObject jsonObject) {
            return parseFeedItem(jsonObject);
        }
    }
}
