package com.umeng.comm.server;

import static com.umeng.comm.server.CommunityServer.err;
import static com.umeng.comm.server.CommunityServer.ok;
import static com.umeng.comm.server.CommunityServer.page;

import com.umeng.comm.server.CommunityServer.Handler;
import com.umeng.comm.server.CommunityServer.Req;
import com.umeng.comm.server.Store.Comment;
import com.umeng.comm.server.Store.Feed;
import com.umeng.comm.server.Store.Like;
import com.umeng.comm.server.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The community server stand-in's feeds, comments and likes: posting, forwarding, deleting, every
 * feed list (each by what it names), favourites, reports, shares, a feed's comments and likes, the
 * comments and likes a user received or sent.
 */
class FeedRoutes {

    /** feeds within this many metres count as nearby */
    static final double NEARBY = 10000;

    static void register(CommunityServer server) {
        Store st = server.store;
        // POST posts a feed; GET and DELETE with an id fetch and delete one
        server.route("v2/feed/", req -> {
            if ("POST".equals(req.method) && req.tail.isEmpty()) {
                return post(st, req, null);
            }
            Feed feed = st.feeds.get(req.tail);
            if (feed == null || feed.deleted) {
                return err(20001, "feed unavailable");
            }
            if ("DELETE".equals(req.method)) {
                if (req.me == null) {
                    return err(10003, "not logged in");
                }
                if (!req.me.id.equals(feed.creator)) {
                    return err(1, "only its creator deletes a feed");
                }
                feed.deleted = true;
                return ok();
            }
            return ok(st.feedJson(feed, req.me));
        });
        server.route("v2/feed/forward", req -> {
            Feed origin = st.feeds.get(req.param("feed_id", ""));
            if (origin == null || origin.deleted) {
                return err(20005, "the forwarded feed was deleted");
            }
            return post(st, req, origin.parent.isEmpty() ? origin : st.feeds.get(origin.parent));
        });
        // by ids: the ids joined by commas at the end of the path
        Handler byIds = req -> {
            List<Feed> list = new ArrayList<Feed>();
            for (String id : req.tail.split(",")) {
                Feed feed = st.feeds.get(id.trim());
                if (feed != null && !feed.deleted) {
                    list.add(feed);
                }
            }
            return page(req, list, f -> st.feedJson(f, req.me));
        };
        server.route("v2/feeds/", byIds);
        server.route("v1/feeds/", byIds);
        server.route("v2/feeds/stream", req -> feeds(st, req, f -> true));
        server.userRoute("v2/user/feeds", req -> {
            OtherRoutes.markRead(st, req.me, "feeds");
            return feeds(st, req, f -> req.me.follows.containsKey(f.creator));
        });
        server.route("v2/user/timeline", req -> {
            String uid = req.param("user_id", "");
            boolean images = "IMAGE_TYPE".equals(req.param("type"));
            return feeds(st, req, f -> f.creator.equals(uid) && (!images || !f.images.isEmpty()));
        });
        server.userRoute("v2/user/feeds/mentioned", req -> {
            OtherRoutes.markRead(st, req.me, "at");
            return feeds(st, req, f -> f.atUsers.contains(req.me.id));
        });
        server.userRoute("v2/user/favourites", req -> {
            List<Feed> list = new ArrayList<Feed>();
            for (String id : req.me.favourites) {
                if (!st.feeds.get(id).deleted) {
                    list.add(0, st.feeds.get(id));
                }
            }
            return page(req, list, f -> st.feedJson(f, req.me));
        });
        server.userRoute("v2/feed/favourite", req -> {
            Feed feed = st.feeds.get(req.param("feed_id", ""));
            if (feed == null || feed.deleted) {
                return err(20001, "feed unavailable");
            }
            if ("DELETE".equals(req.method)) {
                return req.me.favourites.remove(feed.id) ? ok() : err(10020, "not a favourite");
            }
            return req.me.favourites.add(feed.id) ? ok() : err(10019, "already a favourite");
        });
        // hot: the feeds of the last "days" days, most liked, commented and forwarded first
        server.route("v2/feeds/rank", req -> hot(st, req, f -> true));
        server.route("v2/topic/feeds/rank", req -> hot(st, req, f -> f.topics.contains(req.param("topic_id"))));
        server.route("v2/topic/feeds", req -> {
            List<Feed> list = filter(st, f -> f.topics.contains(req.param("topic_id")));
            if ("COMMENT_TIME_DESC".equals(req.param("order"))) {
                list.sort(Comparator.comparing((Feed f) -> lastActivity(st, f)).reversed());
            }
            return page(req, list, f -> st.feedJson(f, req.me));
        });
        // recommended: the feeds that got likes, comments or forwards, the most first
        server.route("v2/user/recommended_feed", req -> recommended(st, req, f -> true));
        server.route("v2/topic/recommended_feed",
                req -> recommended(st, req, f -> f.topics.contains(req.param("topic_id"))));
        // tops: commented feeds, the most liked and forwarded first, as top items
        server.route("v2/feed/tops", req -> ok().put("items", new JSONArray()).put("top_items",
                tops(st, req, f -> true)));
        server.route("v2/feed/topic_tops", req -> ok().put("items", new JSONArray()).put("topic_top_items",
                tops(st, req, f -> f.topics.contains(req.param("topic_id")))));
        Handler nearby = req -> {
            double lat = req.doubleParam("lat", 0), lng = req.doubleParam("lng", 0);
            List<Feed> list = filter(st,
                    f -> f.hasLocation && UserRoutes.distance(lat, lng, f.lat, f.lng) <= NEARBY);
            list.sort(Comparator.comparingDouble(f -> UserRoutes.distance(lat, lng, f.lat, f.lng)));
            return page(req, list, f -> {
                try {
                    return st.feedJson(f, req.me).put("distance", (int) UserRoutes.distance(lat, lng, f.lat, f.lng));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        };
        server.route("v2/feed/location", nearby);
        server.route("v2/feed/nearby", nearby);
        server.route("v2/feed/search", req -> {
            String keywords = req.param("keywords", "").trim().toLowerCase();
            return feeds(st, req, f -> !keywords.isEmpty()
                    && (f.text.toLowerCase().contains(keywords) || f.title.toLowerCase().contains(keywords)));
        });
        server.userRoute("v2/spammer/feed", req -> {
            Feed feed = st.feeds.get(req.param("feed_id", ""));
            if (feed == null || feed.deleted) {
                return err(20001, "feed unavailable");
            }
            return feed.spammedBy.add(req.me.id) ? ok() : err(40004, "already reported");
        });
        server.route("v2/feed/share_callback", req -> {
            Feed feed = st.feeds.get(req.param("feed_id", ""));
            if (feed == null) {
                return err(20001, "feed unavailable");
            }
            feed.shares++;
            return ok();
        });

        // ---------- comments ----------
        server.route("v2/feed/comment", req -> {
            if (req.me == null) {
                return err(10003, "not logged in");
            }
            Feed feed = st.feeds.get(req.param("feed_id", ""));
            if (feed == null || feed.deleted) {
                return err(20001, "feed unavailable");
            }
            if ("DELETE".equals(req.method)) {
                Comment comment = st.comments.get(req.param("comment_id", ""));
                if (comment == null || !comment.feed.equals(feed.id)) {
                    return err(20014, "comment deleted");
                }
                if (!req.me.id.equals(comment.creator) && !req.me.id.equals(feed.creator)) {
                    return err(1, "only its creator or the feed's deletes a comment");
                }
                st.comments.remove(comment.id);
                return ok();
            }
            if (req.me.forbidden) {
                return err(10011, "forbidden to post");
            }
            Comment comment = new Comment();
            comment.feed = feed.id;
            comment.creator = req.me.id;
            comment.text = req.param("content", "");
            comment.custom = req.param("custom", "");
            comment.images.addAll(images(req.param("image_urls")));
            comment.replyComment = req.param("reply_comment_id", "");
            comment.replyUser = req.param("reply_uid", "");
            if (comment.replyUser.isEmpty() && st.comments.containsKey(comment.replyComment)) {
                comment.replyUser = st.comments.get(comment.replyComment).creator;
            }
            st.add(st.comments, "c", comment);
            return ok(st.commentJson(comment, req.me));
        });
        server.route("v2/feed/comments", req -> {
            Feed feed = st.feeds.get(req.param("feed_id", ""));
            if (feed == null || feed.deleted) {
                return err(20001, "feed unavailable");
            }
            String uid = req.param("user_id", "");
            List<Comment> list = new ArrayList<Comment>();
            for (Comment comment : st.commentsOf(feed.id)) {
                if (uid.isEmpty() || comment.creator.equals(uid)) {
                    list.add("DESC".equals(req.param("order")) ? 0 : list.size(), comment);
                }
            }
            return page(req, list, c -> st.commentJson(c, req.me));
        });
        server.userRoute("v2/spammer/comment", req -> {
            Comment comment = st.comments.get(req.param("comment_id", ""));
            if (comment == null) {
                return err(20014, "comment deleted");
            }
            return comment.spammedBy.add(req.me.id) ? ok() : err(40004, "already reported");
        });
        server.userRoute("v2/feed/comment/like", req -> {
            Comment comment = st.comments.get(req.param("comment_id", ""));
            if (comment == null) {
                return err(20014, "comment deleted");
            }
            if ("DELETE".equals(req.method)) {
                return comment.likers.remove(req.me.id) ? ok() : err(20012, "comment not liked");
            }
            return comment.likers.add(req.me.id) ? ok() : err(20003, "comment already liked");
        });
        // comments on the user's feeds or replying to the user, by others
        server.userRoute("v2/user/comments/received", req -> {
            OtherRoutes.markRead(st, req.me, "comment");
            return page(req, received(st, req.me), c -> commentWithFeed(st, c, req.me));
        });
        server.userRoute("v2/user/comments/sent", req -> {
            List<Comment> list = new ArrayList<Comment>();
            for (Comment comment : st.comments.values()) {
                if (comment.creator.equals(req.me.id)) {
                    list.add(0, comment);
                }
            }
            return page(req, list, c -> commentWithFeed(st, c, req.me));
        });

        // ---------- likes ----------
        server.userRoute("v2/feed/like", req -> {
            Feed feed = st.feeds.get(req.param("feed_id", ""));
            if (feed == null || feed.deleted) {
                return err(20001, "feed unavailable");
            }
            Like like = st.likeBy(feed.id, req.me.id);
            if ("DELETE".equals(req.method)) {
                if (like == null) {
                    return err(40000, "not liked");
                }
                st.likes.remove(like.id);
                return ok();
            }
            if (like != null) {
                return err(20003, "already liked");
            }
            like = new Like();
            like.feed = feed.id;
            like.creator = req.me.id;
            st.add(st.likes, "l", like);
            return ok().put("id", like.id);
        });
        server.route("v2/feed/likes", req -> {
            Feed feed = st.feeds.get(req.param("feed_id", ""));
            if (feed == null || feed.deleted) {
                return err(20001, "feed unavailable");
            }
            return page(req, st.likesOf(feed.id), l -> st.likeJson(l, req.me));
        });
        // the likes a user gave, each with its feed
        server.route("v2/user/likes/sent", req -> {
            String uid = req.param("user_id", "");
            List<Like> list = new ArrayList<Like>();
            for (Like like : st.likes.values()) {
                if (like.creator.equals(uid) && !st.feeds.get(like.feed).deleted) {
                    list.add(0, like);
                }
            }
            return page(req, list, l -> likeWithFeed(st, l, req.me));
        });
        // the likes others gave the user's feeds (or one of them)
        server.userRoute("v2/user/likes/received", req -> {
            OtherRoutes.markRead(st, req.me, "like");
            return page(req, likesReceived(st, req.me, req.param("feed_id", "")), l -> likeWithFeed(st, l, req.me));
        });
    }

    /** a new feed from what the SDK sent (a forward when origin is given) */
    private static JSONObject post(Store st, Req req, Feed origin) throws Exception {
        if (req.me == null) {
            return err(10003, "not logged in");
        }
        if (req.me.forbidden) {
            return err(10011, "forbidden to post");
        }
        Feed feed = new Feed();
        feed.creator = req.me.id;
        feed.text = req.param("content", "");
        feed.title = req.param("title", "");
        feed.type = req.intParam("type", 0);
        feed.custom = req.param("custom", "");
        feed.images.addAll(images(req.param("image_urls")));
        feed.parent = origin == null ? "" : origin.id;
        if (req.param("lat") != null && req.param("lng") != null) {
            feed.hasLocation = true;
            feed.lat = req.doubleParam("lat", 0);
            feed.lng = req.doubleParam("lng", 0);
            feed.locationName = req.param("addr", "");
        }
        // a topic first named in a feed takes its name from the text's "#name#", in order
        Matcher names = Pattern.compile("#([^#\\s]+)#").matcher(feed.text);
        for (String id : req.list("topic_ids")) {
            String name = names.find() ? names.group(1) : id;
            if (!st.topics.containsKey(id)) {
                Store.Topic topic = new Store.Topic();
                topic.id = id;
                topic.name = name;
                st.add(st.topics, "", topic);
            }
            feed.topics.add(id);
        }
        for (String id : req.list("related_uids")) {
            if (st.users.containsKey(id)) {
                feed.atUsers.add(id);
            }
        }
        st.add(st.feeds, "f", feed);
        return ok(st.feedJson(feed, req.me));
    }

    /** the images sent as a JSON array of {"360","750","origin"} */
    static List<String[]> images(String json) throws Exception {
        List<String[]> list = new ArrayList<String[]>();
        if (json != null && json.trim().startsWith("[")) {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject image = array.getJSONObject(i);
                String origin = image.optString("origin");
                list.add(new String[] { image.optString("360", origin), image.optString("750", origin), origin });
            }
        }
        return list;
    }

    static List<Feed> filter(Store st, Predicate<Feed> which) {
        List<Feed> list = new ArrayList<Feed>();
        for (Feed feed : st.liveFeeds()) {
            if (which.test(feed)) {
                list.add(feed);
            }
        }
        return list;
    }

    private static JSONObject feeds(Store st, Req req, Predicate<Feed> which) throws Exception {
        return page(req, filter(st, which), f -> st.feedJson(f, req.me));
    }

    private static JSONObject hot(Store st, Req req, Predicate<Feed> which) throws Exception {
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - req.intParam("days", 1) * 24L * 3600 * 1000));
        List<Feed> list = filter(st, which.and(f -> f.createTime.compareTo(since) >= 0));
        list.sort(Comparator.comparingInt(f -> -st.heat(f)));
        return page(req, list, f -> st.feedJson(f, req.me));
    }

    private static JSONObject recommended(Store st, Req req, Predicate<Feed> which) throws Exception {
        List<Feed> list = filter(st, which.and(f -> st.heat(f) > 0));
        list.sort(Comparator.comparingInt(f -> -st.heat(f)));
        return page(req, list, f -> {
            try {
                return st.feedJson(f, req.me).put("is_recommended", true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static JSONArray tops(Store st, Req req, Predicate<Feed> which) {
        List<Feed> list = filter(st, which.and(f -> !st.commentsOf(f.id).isEmpty()));
        list.sort(Comparator.comparingInt(f -> -(st.likesOf(f.id).size() + st.forwardsOf(f.id))));
        return CommunityServer.array(list, f -> {
            try {
                return st.feedJson(f, req.me).put("is_top", 1);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static String lastActivity(Store st, Feed feed) {
        String last = feed.createTime;
        for (Comment comment : st.commentsOf(feed.id)) {
            if (comment.createTime.compareTo(last) > 0) {
                last = comment.createTime;
            }
        }
        return last;
    }

    static List<Comment> received(Store st, User me) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment comment : st.comments.values()) {
            Feed feed = st.feeds.get(comment.feed);
            if (!comment.creator.equals(me.id) && !feed.deleted
                    && (feed.creator.equals(me.id) || comment.replyUser.equals(me.id))) {
                list.add(0, comment);
            }
        }
        return list;
    }

    static List<Like> likesReceived(Store st, User me, String feedId) {
        List<Like> list = new ArrayList<Like>();
        for (Like like : st.likes.values()) {
            Feed feed = st.feeds.get(like.feed);
            if (feed.creator.equals(me.id) && !feed.deleted && (feedId.isEmpty() || feedId.equals(feed.id))
                    && !like.creator.equals(me.id)) {
                list.add(0, like);
            }
        }
        return list;
    }

    private static JSONObject commentWithFeed(Store st, Comment comment, User me) {
        try {
            return st.commentJson(comment, me).put("feed", st.feedJson(st.feeds.get(comment.feed), me));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject likeWithFeed(Store st, Like like, User me) {
        try {
            return st.likeJson(like, me).put("feed", st.feedJson(st.feeds.get(like.feed), me));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
