package com.umeng.comm.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The community server stand-in's state, in memory, built only from what the SDK sent; and the JSON
 * of its users, feeds, comments, likes, topics and images as the SDK's response classes read them.
 */
class Store {

    /** What the store keeps: an id, its place in the order things happened, its time. */
    static class Item {
        String id;
        long n;
        String createTime = CommunityServer.now();
    }

    static class User extends Item {
        String name, icon = "", source = "", sourceUid = "", custom = "";
        int gender, age, point, currency, lockCurrency;
        boolean located, forbidden;
        double lat, lng;
        /** the users this one follows, each with when (n) */
        final Map<String, Long> follows = new LinkedHashMap<String, Long>();
        final Set<String> topics = new LinkedHashSet<String>();
        final Set<String> favourites = new LinkedHashSet<String>();
        final Set<String> spammedBy = new HashSet<String>();
    }

    static class Feed extends Item {
        String creator, text = "", title = "", richText = "", custom = "", parent = "", locationName = "";
        int type, mediaType, shares;
        boolean hasLocation, deleted;
        double lat, lng;
        final List<String> topics = new ArrayList<String>();
        final List<String> atUsers = new ArrayList<String>();
        /** each image's urls: 360, 750, origin */
        final List<String[]> images = new ArrayList<String[]>();
        final Set<String> spammedBy = new HashSet<String>();
    }

    static class Comment extends Item {
        String feed, creator, text = "", replyUser = "", replyComment = "", custom = "";
        final List<String[]> images = new ArrayList<String[]>();
        final Set<String> likers = new LinkedHashSet<String>();
        final Set<String> spammedBy = new HashSet<String>();
    }

    static class Like extends Item {
        String feed, creator;
    }

    static class Topic extends Item {
        String name, desc = "", icon = "";
    }

    /** a topic category, made by the administrator's side, and the ids of its topics */
    static class Category extends Item {
        String name, desc = "", icon = "";
        final List<String> topics = new ArrayList<String>();
    }

    /** a point or currency record of a user */
    static class Record extends Item {
        String user, desc;
        int amount;
    }

    static class Message extends Item {
        String session, from, to, content;
    }

    static class Session extends Item {
        String a, b;
        final List<Message> messages = new ArrayList<Message>();
    }

    static class Notice extends Item {
        String to, from = "", content;
    }

    private int seq;
    /** token to user id */
    final Map<String, String> tokens = new HashMap<String, String>();
    final Set<String> expired = new HashSet<String>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Feed> feeds = new LinkedHashMap<String, Feed>();
    final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
    final Map<String, Like> likes = new LinkedHashMap<String, Like>();
    final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
    final Map<String, Category> categories = new LinkedHashMap<String, Category>();
    /** each change the administrator's side made to a user's currency */
    final Map<String, Record> currency = new LinkedHashMap<String, Record>();
    final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    final Map<String, Notice> notices = new LinkedHashMap<String, Notice>();
    final Map<String, byte[]> images = new HashMap<String, byte[]>();
    /** the key a sent UI payload is kept under, and the payload */
    final Map<String, String> ui = new HashMap<String, String>();
    /** for each user, up to where (n) they read each kind of message ("at", "comment", "like", ...) */
    final Map<String, Map<String, Long>> readUpTo = new HashMap<String, Map<String, Long>>();

    /** Gives a new item its place in order and a new id (unless it has one). */
    <T extends Item> T stamp(String prefix, T item) {
        item.n = ++seq;
        if (item.id == null) {
            item.id = prefix + Long.toHexString(System.currentTimeMillis() / 1000) + String.format("%06x", seq);
        }
        return item;
    }

    /** Keeps a new item, stamped. */
    <T extends Item> T add(Map<String, T> map, String prefix, T item) {
        map.put(stamp(prefix, item).id, item);
        return item;
    }

    /** the place in order of what happens now */
    long tick() {
        return ++seq;
    }

    String newToken(User user) {
        String token = "t" + Long.toHexString(System.nanoTime()) + String.format("%06x", ++seq);
        tokens.put(token, user.id);
        return token;
    }

    /** Feeds not deleted, newest first. */
    List<Feed> liveFeeds() {
        List<Feed> list = new ArrayList<Feed>();
        for (Feed feed : feeds.values()) {
            if (!feed.deleted) {
                list.add(0, feed);
            }
        }
        return list;
    }

    List<Like> likesOf(String feedId) {
        List<Like> list = new ArrayList<Like>();
        for (Like like : likes.values()) {
            if (like.feed.equals(feedId)) {
                list.add(0, like);
            }
        }
        return list;
    }

    Like likeBy(String feedId, String userId) {
        for (Like like : likes.values()) {
            if (like.feed.equals(feedId) && like.creator.equals(userId)) {
                return like;
            }
        }
        return null;
    }

    List<Comment> commentsOf(String feedId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment comment : comments.values()) {
            if (comment.feed.equals(feedId)) {
                list.add(comment);
            }
        }
        return list;
    }

    int forwardsOf(String feedId) {
        int n = 0;
        for (Feed feed : feeds.values()) {
            if (!feed.deleted && feedId.equals(feed.parent)) {
                n++;
            }
        }
        return n;
    }

    List<User> fansOf(String userId) {
        List<User> list = new ArrayList<User>();
        for (User user : users.values()) {
            if (user.follows.containsKey(userId)) {
                list.add(user);
            }
        }
        return list;
    }

    List<Feed> feedsBy(String userId) {
        List<Feed> list = new ArrayList<Feed>();
        for (Feed feed : liveFeeds()) {
            if (feed.creator.equals(userId)) {
                list.add(feed);
            }
        }
        return list;
    }

    int topicFans(String topicId) {
        int n = 0;
        for (User user : users.values()) {
            if (user.topics.contains(topicId)) {
                n++;
            }
        }
        return n;
    }

    int topicFeeds(String topicId) {
        int n = 0;
        for (Feed feed : liveFeeds()) {
            if (feed.topics.contains(topicId)) {
                n++;
            }
        }
        return n;
    }

    /** A score for the hot lists: likes, comments and forwards. */
    int heat(Feed feed) {
        return likesOf(feed.id).size() + commentsOf(feed.id).size() + forwardsOf(feed.id);
    }

    // ---------- JSON, as seen by the user "me" (may be null) ----------

    JSONObject userJson(User user, User me) {
        try {
            JSONObject json = new JSONObject();
            if (user == null) {
                return json;
            }
            json.put("id", user.id).put("name", user.name).put("icon_url", iconJson(user.icon))
                    .put("gender", user.gender).put("age", user.age).put("source", user.source)
                    .put("source_uid", user.sourceUid).put("custom", user.custom)
                    .put("create_time", user.createTime).put("status", user.forbidden ? 1 : 0)
                    .put("fans_count", fansOf(user.id).size()).put("following_count", user.follows.size())
                    .put("feed_count", feedsBy(user.id).size()).put("point", user.point)
                    .put("cur_point", user.point).put("currency", user.currency)
                    .put("lock_currency", user.lockCurrency).put("medal_list", new JSONArray())
                    .put("has_followed", me != null && me.follows.containsKey(user.id))
                    .put("be_followed", me != null && user.follows.containsKey(me.id))
                    .put("is_focused", me != null && me.follows.containsKey(user.id));
            return json;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject iconJson(String url) throws Exception {
        return new JSONObject().put("240", url).put("640", url).put("origin", url);
    }

    JSONObject imageJson(String[] urls) {
        try {
            return new JSONObject().put("360", urls[0]).put("750", urls[1]).put("origin", urls[2]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject topicJson(Topic topic, User me) {
        try {
            return new JSONObject().put("id", topic.id).put("name", topic.name).put("description", topic.desc)
                    .put("icon_url", topic.icon).put("create_time", topic.createTime)
                    .put("fan_count", topicFans(topic.id))
                    .put("feed_count", topicFeeds(topic.id))
                    .put("is_focused", me != null && me.topics.contains(topic.id));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject categoryJson(Category category) {
        try {
            return new JSONObject().put("id", category.id).put("name", category.name)
                    .put("description", category.desc).put("icon_url", category.icon);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject likeJson(Like like, User me) {
        try {
            return new JSONObject().put("id", like.id).put("create_time", like.createTime)
                    .put("creator", userJson(users.get(like.creator), me)).put("feed_id", like.feed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject commentJson(Comment comment, User me) {
        try {
            JSONObject json = new JSONObject().put("id", comment.id).put("content", comment.text)
                    .put("create_time", comment.createTime).put("feed_id", comment.feed)
                    .put("custom", comment.custom).put("creator", userJson(users.get(comment.creator), me))
                    .put("likes_count", comment.likers.size())
                    .put("liked", me != null && comment.likers.contains(me.id));
            JSONArray images = new JSONArray();
            for (String[] urls : comment.images) {
                images.put(imageJson(urls));
            }
            json.put("image_urls", images);
            if (!comment.replyUser.isEmpty() && users.containsKey(comment.replyUser)) {
                json.put("reply_user", userJson(users.get(comment.replyUser), me));
            }
            if (!comment.replyComment.isEmpty() && comments.containsKey(comment.replyComment)) {
                Comment reply = comments.get(comment.replyComment);
                json.put("reply_comment_id", reply.id).put("reply_comment", new JSONObject().put("id", reply.id)
                        .put("content", reply.text).put("creator", userJson(users.get(reply.creator), me)));
            }
            return json;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A feed with its creator, images, location, topics, @users, counts, first comments and likes. */
    JSONObject feedJson(Feed feed, User me) {
        try {
            List<Like> feedLikes = likesOf(feed.id);
            List<Comment> feedComments = commentsOf(feed.id);
            JSONObject json = new JSONObject().put("id", feed.id).put("content", feed.text)
                    .put("title", feed.title).put("rich_text", feed.richText).put("custom", feed.custom)
                    .put("create_time", feed.createTime).put("type", feed.type).put("media_type", feed.mediaType)
                    .put("status", feed.deleted ? 1 : 0).put("likes_count", feedLikes.size())
                    .put("comments_count", feedComments.size()).put("forward_count", forwardsOf(feed.id))
                    .put("liked", me != null && likeBy(feed.id, me.id) != null)
                    .put("has_collected", me != null && me.favourites.contains(feed.id))
                    .put("share_link", "").put("creator", userJson(users.get(feed.creator), me));
            JSONArray images = new JSONArray();
            for (String[] urls : feed.images) {
                images.put(imageJson(urls));
            }
            json.put("image_urls", images);
            if (feed.hasLocation) {
                json.put("location", new JSONObject().put("name", feed.locationName)
                        .put("geo_point", new JSONArray().put(feed.lng).put(feed.lat)));
            }
            JSONArray topicArray = new JSONArray();
            for (String id : feed.topics) {
                if (topics.containsKey(id)) {
                    topicArray.put(topicJson(topics.get(id), me));
                }
            }
            json.put("topics", topicArray);
            JSONArray atArray = new JSONArray();
            for (String id : feed.atUsers) {
                if (users.containsKey(id)) {
                    atArray.put(userJson(users.get(id), me));
                }
            }
            json.put("related_user", atArray);
            JSONArray commentArray = new JSONArray();
            for (Comment comment : feedComments.subList(0, Math.min(3, feedComments.size()))) {
                commentArray.put(commentJson(comment, me));
            }
            json.put("comments", new JSONObject().put("count", feedComments.size()).put("items", commentArray)
                    .put("navigator", ""));
            JSONArray likeArray = new JSONArray();
            for (Like like : feedLikes.subList(0, Math.min(10, feedLikes.size()))) {
                likeArray.put(likeJson(like, me));
            }
            json.put("likes", new JSONObject().put("count", feedLikes.size()).put("items", likeArray));
            if (!feed.parent.isEmpty() && feeds.containsKey(feed.parent)) {
                json.put("parent_feed_id", feed.parent).put("origin_feed", feedJson(feeds.get(feed.parent), me));
            }
            return json;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
