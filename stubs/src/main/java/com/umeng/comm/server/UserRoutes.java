package com.umeng.comm.server;

import static com.umeng.comm.server.CommunityServer.err;
import static com.umeng.comm.server.CommunityServer.ok;
import static com.umeng.comm.server.CommunityServer.page;

import com.umeng.comm.server.CommunityServer.Req;
import com.umeng.comm.server.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * The community server stand-in's users: sign-in (a plain stand-in: any user gets a token and an
 * id), tokens, password reset, profiles, follows, fans, nearby, recommended and active users,
 * reports, forbidding and the user-name check.
 */
class UserRoutes {

    /** seconds a token is said to last; tokens expire only through expireTokens() */
    static final int TOKEN_LIFE = 7 * 24 * 3600;

    static void register(CommunityServer server) {
        Store st = server.store;
        server.tokenRoute("v2/user/login", req -> signIn(st, req, false, false));
        server.tokenRoute("v2/user/login/self_account", req -> signIn(st, req, false, false));
        server.tokenRoute("v2/user/login/wsq", req -> signIn(st, req, true, false));
        server.tokenRoute("v2/user/signup", req -> signIn(st, req, true, true));
        // a new token for a signed-in user, who may carry an expired one
        server.tokenRoute("v2/user/token", req -> {
            User user = st.users.get(req.param("user_id", ""));
            if (user == null) {
                return err(10002, "no such user");
            }
            return ok().put("access_token", st.newToken(user)).put("expire", TOKEN_LIFE);
        });
        // a reset for the account whose id (self account) is this email address
        server.route("v2/user/forget_pwd", req -> {
            String email = req.param("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || findBySourceUid(st, email) == null) {
                return err(10034, "wrong email address");
            }
            OtherRoutes.notice(st, findBySourceUid(st, email).id, "", "password reset requested for " + email);
            return ok();
        });
        server.route("v2/user/check_username", req -> {
            int code = nameError(st, req.param("name", ""), req.param("name_p"), req.param("name_l"),
                    req.me == null ? null : req.me.id);
            return code == 0 ? ok() : err(code, "invalid user name");
        });
        server.route("v2/user/profile", req -> {
            if ("PUT".equals(req.method) || "POST".equals(req.method)) {
                return updateProfile(st, req);
            }
            User user = st.users.get(req.param("user_id", req.me == null ? "" : req.me.id));
            if (user == null) {
                return err(10002, "no such user");
            }
            return ok().put("user", st.userJson(user, req.me));
        });
        server.userRoute("v2/user/icon", req -> {
            if (req.files.isEmpty()) {
                return err(1, "no image");
            }
            req.me.icon = OtherRoutes.keepImage(st, req, req.files.values().iterator().next());
            return ok().put("icon_url", req.me.icon).put("user", st.userJson(req.me, req.me));
        });
        server.userRoute("v2/user/follow", req -> {
            User user = st.users.get(req.param("fuid", ""));
            if (user == null) {
                return err(10002, "no such user");
            }
            if ("DELETE".equals(req.method)) {
                return req.me.follows.remove(user.id) != null ? ok() : err(110000, "not followed");
            }
            if (req.me.follows.containsKey(user.id)) {
                return err(10007, "already followed");
            }
            req.me.follows.put(user.id, st.tick());
            OtherRoutes.notice(st, user.id, req.me.id, req.me.name + " followed you");
            return ok();
        });
        server.route("v2/user/followings", req -> {
            User user = st.users.get(req.param("user_id", ""));
            if (user == null) {
                return err(10002, "no such user");
            }
            List<User> list = new ArrayList<User>();
            for (String id : user.follows.keySet()) {
                list.add(0, st.users.get(id));
            }
            return page(req, list, u -> st.userJson(u, req.me));
        });
        server.route("v2/user/fans", req -> {
            User user = st.users.get(req.param("user_id", ""));
            if (user == null) {
                return err(10002, "no such user");
            }
            if (user == req.me) {
                OtherRoutes.markRead(st, user, "fans");
            }
            return page(req, st.fansOf(user.id), u -> st.userJson(u, req.me));
        });
        // users who sent a location, nearest first, with their distance in metres
        server.route("v2/user/nearby", req -> {
            double lat = req.doubleParam("lat", 0), lng = req.doubleParam("lng", 0);
            List<User> list = new ArrayList<User>();
            for (User user : st.users.values()) {
                if (user.located && user != req.me) {
                    list.add(user);
                }
            }
            list.sort(Comparator.comparingDouble(u -> distance(lat, lng, u.lat, u.lng)));
            return page(req, list, u -> {
                try {
                    return st.userJson(u, req.me).put("distance", (int) distance(lat, lng, u.lat, u.lng));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        });
        // users the caller does not follow yet, most followed first
        server.route("v2/user/recommended_user", req -> {
            List<User> list = new ArrayList<User>();
            for (User user : st.users.values()) {
                if (user != req.me && (req.me == null || !req.me.follows.containsKey(user.id))) {
                    list.add(user);
                }
            }
            list.sort(Comparator.comparingInt(u -> -st.fansOf(u.id).size()));
            return page(req, list, u -> st.userJson(u, req.me));
        });
        // the users who posted most (feeds and comments); those who posted nothing are left out, and
        // with a location, those who posted no feed whose address contains it
        server.route("v2/topic/recommended_user", req -> {
            String location = req.param("location", "");
            List<User> list = new ArrayList<User>();
            for (User user : st.users.values()) {
                if (activity(st, user) > 0 && (location.isEmpty() || postedAt(st, user, location))) {
                    list.add(user);
                }
            }
            list.sort(Comparator.comparingInt(u -> -activity(st, u)));
            return page(req, list, u -> st.userJson(u, req.me));
        });
        server.route("v2/user/search", req -> {
            String keywords = req.param("keywords", "").trim().toLowerCase();
            List<User> list = new ArrayList<User>();
            for (User user : st.users.values()) {
                if (!keywords.isEmpty() && user.name.toLowerCase().contains(keywords)) {
                    list.add(user);
                }
            }
            return page(req, list, u -> st.userJson(u, req.me));
        });
        server.userRoute("v2/spammer/user", req -> {
            User user = st.users.get(req.param("user_id", ""));
            if (user == null) {
                return err(10002, "no such user");
            }
            if (user == req.me) {
                return err(10028, "cannot report oneself");
            }
            return user.spammedBy.add(req.me.id) ? ok() : err(40004, "already reported");
        });
        // a forbidden user can sign in and read, but not post
        server.userRoute("v2/user/forbid", req -> {
            User user = st.users.get(req.param("user_id", ""));
            if (user == null) {
                return err(10002, "no such user");
            }
            if (user.forbidden) {
                return err(10023, "already forbidden");
            }
            user.forbidden = true;
            OtherRoutes.notice(st, user.id, req.me.id, "you were forbidden to post: " + req.param("cause", ""));
            return ok();
        });
    }

    /**
     * Login or sign-up by the user the SDK sent: the account is known by its source and source_uid
     * (by its name when it has no source_uid); an unknown one is created, if its name passes the
     * default rules. The reply has the user, a new token, and whether this was the first login.
     */
    private static JSONObject signIn(Store st, Req req, boolean needsToken, boolean signUp) throws Exception {
        if (needsToken && req.param("token", "").isEmpty()) {
            return err(50006, "no token of the account");
        }
        String sourceUid = req.param("source_uid", "");
        String name = req.param("name", "");
        User user = null;
        for (User u : st.users.values()) {
            if (sourceUid.isEmpty() ? u.sourceUid.isEmpty() && u.name.equals(name)
                    : u.sourceUid.equals(sourceUid) && u.source.equals(req.param("source", ""))) {
                user = u;
            }
        }
        if (user != null && signUp) {
            return err(10006, "user exists");
        }
        boolean first = user == null;
        if (first) {
            int code = nameError(st, name, null, null, null);
            if (code != 0) {
                return err(code, "invalid user name");
            }
            user = new User();
            user.name = name;
            user.source = req.param("source", "");
            user.sourceUid = sourceUid;
            st.add(st.users, "u", user);
        }
        setProfile(user, req);
        String token = st.newToken(user);
        return ok().put("user", st.userJson(user, user)).put("access_token", token).put("expire", TOKEN_LIFE)
                .put("first_login", first);
    }

    private static void setProfile(User user, Req req) {
        user.icon = req.param("icon_url", user.icon);
        user.gender = req.intParam("gender", user.gender);
        user.age = req.intParam("age", user.age);
        user.custom = req.param("custom", user.custom);
    }

    private static JSONObject updateProfile(Store st, Req req) throws Exception {
        if (req.me == null) {
            return err(10003, "not logged in");
        }
        String name = req.param("name", req.me.name);
        int code = nameError(st, name, null, null, req.me.id);
        if (code != 0) {
            return err(code, "invalid user name");
        }
        req.me.name = name;
        setProfile(req.me, req);
        return ok().put("user", st.userJson(req.me, req.me));
    }

    /**
     * The user-name rules with the codes the SDK reads: 10010 length (2 to 20 unless name_l is
     * ANY), 10016 a character other than Chinese, letters, digits and '_' (unless name_p is ANY),
     * 10013 a name another user has.
     */
    static int nameError(Store st, String name, String rule, String lengthRule, String selfId) {
        if (name.trim().isEmpty() || !"ANY".equals(lengthRule) && (name.length() < 2 || name.length() > 20)) {
            return 10010;
        }
        if (!"ANY".equals(rule) && !name.matches("[\\p{IsHan}A-Za-z0-9_]+")) {
            return 10016;
        }
        for (User user : st.users.values()) {
            if (user.name.equals(name) && !user.id.equals(selfId)) {
                return 10013;
            }
        }
        return 0;
    }

    private static User findBySourceUid(Store st, String sourceUid) {
        for (User user : st.users.values()) {
            if (user.sourceUid.equalsIgnoreCase(sourceUid)) {
                return user;
            }
        }
        return null;
    }

    private static int activity(Store st, User user) {
        int n = st.feedsBy(user.id).size();
        for (Store.Comment comment : st.comments.values()) {
            if (comment.creator.equals(user.id)) {
                n++;
            }
        }
        return n;
    }

    /** whether one of the user's feeds carries an address that contains the location */
    private static boolean postedAt(Store st, User user, String location) {
        for (Store.Feed feed : st.feedsBy(user.id)) {
            if (feed.hasLocation && feed.locationName.contains(location)) {
                return true;
            }
        }
        return false;
    }

    /** metres between two points (haversine) */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
