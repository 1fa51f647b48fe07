package com.umeng.comm.server;

import static com.umeng.comm.server.CommunityServer.err;
import static com.umeng.comm.server.CommunityServer.ok;
import static com.umeng.comm.server.CommunityServer.page;

import com.umeng.comm.server.CommunityServer.Req;
import com.umeng.comm.server.Store.Category;
import com.umeng.comm.server.Store.Topic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;

/**
 * The community server stand-in's topics: a topic is made when a feed first names its id (its name
 * from the feed's "#name#"); lists, one by id, follow and unfollow, followed, recommended, search;
 * the categories that the administrator's side made ({@link CommunityServer#addCategory}) and their topics.
 */
class TopicRoutes {

    static void register(CommunityServer server) {
        Store st = server.store;
        server.route("v2/topics", req -> topics(st, req, t -> true));
        server.route("v2/topics/", req -> {
            Topic topic = st.topics.get(req.tail);
            return topic == null ? err(30002, "no such topic") : ok(st.topicJson(topic, req.me));
        });
        server.route("v2/topic/community_categories",
                req -> page(req, new ArrayList<Category>(st.categories.values()), st::categoryJson));
        // the topics of the category sent; an unknown category has none
        server.route("v2/topics/category_topics", req -> {
            Category category = st.categories.get(req.param("category_id", ""));
            return topics(st, req, t -> category != null && category.topics.contains(t.id));
        });
        server.route("v2/user/topics", req -> {
            Store.User user = st.users.get(req.param("user_id", ""));
            if (user == null) {
                return err(10002, "no such user");
            }
            List<Topic> list = new ArrayList<Topic>();
            for (String id : user.topics) {
                list.add(0, st.topics.get(id));
            }
            return page(req, list, t -> st.topicJson(t, req.me));
        });
        server.userRoute("v2/topic/focus", req -> {
            Topic topic = st.topics.get(req.param("topic_id", ""));
            if (topic == null) {
                return err(30002, "no such topic");
            }
            if ("DELETE".equals(req.method)) {
                return req.me.topics.remove(topic.id) ? ok() : err(30005, "topic not followed");
            }
            return req.me.topics.add(topic.id) ? ok() : err(30001, "topic already followed");
        });
        // topics the caller does not follow yet, the most followed and posted in first
        server.route("v2/user/recommended_topic", req -> {
            List<Topic> list = filter(st, t -> req.me == null || !req.me.topics.contains(t.id));
            list.sort(Comparator.comparingInt(t -> -(st.topicFans(t.id) + st.topicFeeds(t.id))));
            return page(req, list, t -> st.topicJson(t, req.me));
        });
        server.route("v2/topic/search", req -> {
            String keywords = req.param("keywords", "").trim().toLowerCase();
            return topics(st, req, t -> !keywords.isEmpty() && t.name.toLowerCase().contains(keywords));
        });
    }

    private static List<Topic> filter(Store st, Predicate<Topic> which) {
        List<Topic> list = new ArrayList<Topic>();
        for (Topic topic : st.topics.values()) {
            if (which.test(topic)) {
                list.add(0, topic);
            }
        }
        return list;
    }

    private static JSONObject topics(Store st, Req req, Predicate<Topic> which) throws Exception {
        return page(req, filter(st, which), t -> st.topicJson(t, req.me));
    }
}
