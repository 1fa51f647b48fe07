/*
 * Registers in-memory HTTP handlers that answer the community client's calls for chats, notices,
 * unread counts, configuration, image uploads, albums, locations, points, currency and community
 * status, all reading and changing the shared Store. Read state is kept per user and kind (such as
 * "notice" or "chat" plus a session id) as the Store tick at the moment of reading. An item counts
 * as unread when its n is above that tick, or when that kind was never marked read. Point records
 * live in a map made inside register rather than in the Store, so each call to register starts
 * with none.
 */
package com.umeng.comm.server;

import static com.umeng.comm.server.CommunityServer.err;
import static com.umeng.comm.server.CommunityServer.ok;
import static com.umeng.comm.server.CommunityServer.page;

import com.umeng.comm.server.CommunityServer.Req;
import com.umeng.comm.server.Store.Feed;
import com.umeng.comm.server.Store.Message;
import com.umeng.comm.server.Store.Notice;
import com.umeng.comm.server.Store.Record;
import com.umeng.comm.server.Store.Session;
import com.umeng.comm.server.Store.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The community server stand-in's messages (sessions and chats), notices, unread and feed counts,
 * configuration, images (upload to either image server, albums), locations, points and currency,
 * community and guest status, and the UI payload.
 */
class OtherRoutes {

    /** the limits and image server the configuration hands out (HttpProtocol.IMG_SERVER_UMENG) */
    static final int FEED_LENGTH = 300, COMMENT_LENGTH = 300, IMAGE_SERVER = 1;

    static void register(CommunityServer server) {
        Store st = server.store;
        Map<String, Record> points = new LinkedHashMap<String, Record>();

        // ---------- messages ----------
        // POST makes (or finds) the session with "to_uid"; GET lists the user's sessions, or with
        // an id at the end of the path the messages of one, which are then read
        server.userRoute("v2/user/message/chats/", req -> {
            if (!req.tail.isEmpty()) {
                Session session = st.sessions.get(req.tail);
                if (session == null || !member(session, req.me)) {
                    return err(1, "no such session");
                }
                markRead(st, req.me, "chat" + session.id);
                List<Message> list = new ArrayList<Message>(session.messages);
                java.util.Collections.reverse(list);
                return page(req, list, m -> messageJson(st, m, req.me));
            }
            if ("POST".equals(req.method)) {
                User to = st.users.get(req.param("to_uid", ""));
                if (to == null || to == req.me) {
                    return err(10002, "no such user");
                }
                Session session = sessionOf(st, req.me, to);
                if (session == null) {
                    session = new Session();
                    session.a = req.me.id;
                    session.b = to.id;
                    st.add(st.sessions, "s", session);
                }
                return ok().put("items", new JSONArray().put(sessionJson(st, session, req.me)));
            }
            List<Session> list = new ArrayList<Session>();
            for (Session session : st.sessions.values()) {
                if (member(session, req.me)) {
                    list.add(0, session);
                }
            }
            return page(req, list, s -> sessionJson(st, s, req.me));
        });
        server.userRoute("v2/user/message/", req -> {
            Session session = st.sessions.get(req.tail);
            if (session == null || !member(session, req.me)) {
                return err(1, "no such session");
            }
            String content = req.param("content", "");
            if (content.trim().isEmpty()) {
                return err(1, "empty message");
            }
            Message message = new Message();
            message.session = session.id;
            message.from = req.me.id;
            message.to = session.a.equals(req.me.id) ? session.b : session.a;
            message.content = content;
            session.messages.add(st.stamp("m", message));
            markRead(st, req.me, "chat" + session.id);
            return ok().put("item", messageJson(st, message, req.me));
        });

        // ---------- notices and counts ----------
        server.userRoute("v2/notification/notices", req -> {
            List<Notice> list = new ArrayList<Notice>();
            for (Notice notice : st.notices.values()) {
                if (notice.to.equals(req.me.id)) {
                    list.add(0, notice);
                }
            }
            markRead(st, req.me, "notice");
            return page(req, list, n -> {
                try {
                    return new JSONObject().put("id", n.id).put("content", n.content)
                            .put("create_time", n.createTime).put("creator", st.userJson(st.users.get(n.from), req.me));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        });
        server.userRoute("v2/notification/message_box", req -> ok().put("msg_box", messageBox(st, req.me)));
        // feeds of followed users since the user last read that list
        server.userRoute("v2/user/feeds_count", req -> {
            int n = 0;
            for (Feed feed : st.liveFeeds()) {
                n += req.me.follows.containsKey(feed.creator) && unread(st, req.me, "feeds", feed) ? 1 : 0;
            }
            return ok().put("unread_count", n);
        });
        server.route("v2/user/initial_data", req -> ok()
                .put("config", new JSONObject().put("feed_length", FEED_LENGTH).put("comment_length", COMMENT_LENGTH)
                        .put("image_setting", IMAGE_SERVER))
                .put("msg_box", req.me == null ? new JSONObject() : messageBox(st, req.me)));

        // ---------- images ----------
        server.route("v2/feed/image", req -> {
            if (req.files.isEmpty()) {
                return err(1, "no image");
            }
            String url = keepImage(st, req, req.files.values().iterator().next());
            return ok().put("items", new JSONArray().put(st.imageJson(new String[] { url, url, url })));
        });
        // the other image server, which answers in its own way
        server.route("api/proxy/upload", req -> {
            if (req.files.isEmpty()) {
                return new JSONObject().put("code", "NoFile").put("message", "no image");
            }
            String url = keepImage(st, req, req.files.values().iterator().next());
            return new JSONObject().put("code", "OK").put("url", url).put("name", url.substring(url.lastIndexOf('/') + 1));
        });
        // the images of a user's feeds, newest first
        server.route("v2/user/album", req -> {
            List<String[]> list = new ArrayList<String[]>();
            for (Feed feed : st.feedsBy(req.param("user_id", ""))) {
                list.addAll(feed.images);
            }
            return page(req, list, st::imageJson);
        });

        // ---------- location ----------
        // GET: the address sent with the feed posted nearest to the point; POST: the user's location
        server.route("v2/user/located", req -> {
            double lat = req.doubleParam("lat", 0), lng = req.doubleParam("lng", 0);
            if ("POST".equals(req.method)) {
                if (req.me == null) {
                    return err(10003, "not logged in");
                }
                req.me.located = true;
                req.me.lat = lat;
                req.me.lng = lng;
                return ok();
            }
            String addr = "";
            double best = FeedRoutes.NEARBY;
            for (Feed feed : st.liveFeeds()) {
                double d = UserRoutes.distance(lat, lng, feed.lat, feed.lng);
                if (feed.hasLocation && !feed.locationName.isEmpty() && d <= best) {
                    best = d;
                    addr = feed.locationName;
                }
            }
            return ok().put("addr", addr);
        });

        // ---------- points and currency ----------
        server.route("v2/pointbank/point/details/", req -> {
            User user = st.users.get(req.tail);
            if (user == null) {
                return err(10002, "no such user");
            }
            return records(req, points, user, "point").put("cur_point", user.point);
        });
        // by the user's name: the balance, the amount locked and the changes the administrator made
        server.route("v2/pointbank/currency/details/", req -> {
            for (User user : st.users.values()) {
                if (user.name.equals(req.tail)) {
                    return records(req, st.currency, user, "currency").put("cur_currency", user.currency)
                            .put("lock_currency", user.lockCurrency);
                }
            }
            return err(10002, "no such user");
        });
        // points for an action of the user (only the user's own)
        server.userRoute("v2/pointbank/point/op/", req -> {
            if (!req.tail.equals(req.me.id)) {
                return err(1, "points only for oneself");
            }
            Record record = new Record();
            record.user = req.me.id;
            record.amount = req.intParam("add_point", 0);
            record.desc = req.param("description", req.param("action", ""));
            st.add(points, "p", record);
            req.me.point += record.amount;
            return ok().put("add_point", record.amount).put("cur_point", req.me.point);
        });

        // ---------- status ----------
        server.route("v2/community/stats", req -> ok().put("feed_count", st.liveFeeds().size())
                .put("user_count", st.users.size()).put("topic_count", st.topics.size()));
        // guests may read the community: its lists answer without a login
        server.route("v2/user/guest", req -> ok().put("community_guest_open", 1));
        server.route("v2/distinguish", req -> {
            st.ui.put(req.me == null ? "" : req.me.id, req.param("style", ""));
            return ok();
        });
    }

    /** One page of the user's point or currency records, newest first, the amount under this key. */
    private static JSONObject records(Req req, Map<String, Record> records, User user, String key) throws Exception {
        List<Record> list = new ArrayList<Record>();
        for (Record record : records.values()) {
            if (record.user.equals(user.id)) {
                list.add(0, record);
            }
        }
        return page(req, list, r -> {
            try {
                return new JSONObject().put(key, r.amount).put("desc", r.desc).put("create_time", r.createTime);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static void notice(Store st, String to, String from, String content) {
        Notice notice = new Notice();
        notice.to = to;
        notice.from = from;
        notice.content = content;
        st.add(st.notices, "n", notice);
    }

    /** the user has read everything of this kind up to now */
    static void markRead(Store st, User user, String kind) {
        st.readUpTo.computeIfAbsent(user.id, k -> new HashMap<String, Long>()).put(kind, st.tick());
    }

    private static boolean unread(Store st, User user, String kind, Store.Item item) {
        Map<String, Long> read = st.readUpTo.get(user.id);
        Long upTo = read == null ? null : read.get(kind);
        return upTo == null || item.n > upTo;
    }

    /** the user's unread likes, @s, notices, messages, new fans and comments */
    static JSONObject messageBox(Store st, User me) throws Exception {
        int likes = 0, at = 0, notices = 0, messages = 0, fans = 0, comments = 0;
        for (Store.Like like : FeedRoutes.likesReceived(st, me, "")) {
            likes += unread(st, me, "like", like) ? 1 : 0;
        }
        for (Feed feed : st.liveFeeds()) {
            at += feed.atUsers.contains(me.id) && unread(st, me, "at", feed) ? 1 : 0;
        }
        for (Notice notice : st.notices.values()) {
            notices += notice.to.equals(me.id) && unread(st, me, "notice", notice) ? 1 : 0;
        }
        for (Session session : st.sessions.values()) {
            for (Message message : session.messages) {
                messages += message.to.equals(me.id) && unread(st, me, "chat" + session.id, message) ? 1 : 0;
            }
        }
        for (User fan : st.fansOf(me.id)) {
            Store.Item follow = new Store.Item();
            follow.n = fan.follows.get(me.id);
            fans += unread(st, me, "fans", follow) ? 1 : 0;
        }
        for (Store.Comment comment : FeedRoutes.received(st, me)) {
            comments += unread(st, me, "comment", comment) ? 1 : 0;
        }
        return new JSONObject().put("like", likes).put("at", at).put("notice", notices).put("private_msg", messages)
                .put("fans", fans).put("comment", comments)
                .put("total", likes + at + notices + messages + fans + comments);
    }

    /** keeps an uploaded image and answers the URL it is served at, on the host it came to */
    static String keepImage(Store st, Req req, byte[] data) {
        String id = st.stamp("i", new Store.Item()).id + ".jpg";
        st.images.put(id, data);
        return "http://" + req.host + "/img/" + id;
    }

    private static boolean member(Session session, User user) {
        return session.a.equals(user.id) || session.b.equals(user.id);
    }

    private static Session sessionOf(Store st, User one, User other) {
        for (Session session : st.sessions.values()) {
            if (member(session, one) && member(session, other)) {
                return session;
            }
        }
        return null;
    }

    private static JSONObject sessionJson(Store st, Session session, User me) {
        try {
            int unread = 0;
            for (Message message : session.messages) {
                unread += message.to.equals(me.id) && unread(st, me, "chat" + session.id, message) ? 1 : 0;
            }
            Message last = session.messages.isEmpty() ? null : session.messages.get(session.messages.size() - 1);
            return new JSONObject().put("id", session.id)
                    .put("user", st.userJson(st.users.get(session.a.equals(me.id) ? session.b : session.a), me))
                    .put("last_message", last == null ? "" : last.content).put("unread_count", unread)
                    .put("update_time", last == null ? session.createTime : last.createTime);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject messageJson(Store st, Message message, User me) {
        try {
            return new JSONObject().put("id", message.id).put("content", message.content)
                    .put("create_time", message.createTime).put("creator", st.userJson(st.users.get(message.from), me));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
