/*
 * Feeds handwritten JSON to the response classes and checks the beans their parseJsonResult fills
 * in. The tests cover top items, the "null" placeholder strings, nested users, comments, likes and
 * topics, and results left empty when err_code reports failure. The message-count tests also check
 * that parsing writes the counts into the shared CommConfig instance, and only on success.
 */
package com.umeng.comm.core.nets.responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The responses parse the JSON of their endpoints as the dispatcher hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponsesTest {

    /**
     * parseJsonResult fills the response's own fields, so the response itself is returned to let
     * tests read them in one expression.
     */
    private static <T extends Response> T parse(T response) {
        response.parseJsonResult();
        return response;
    }

    private static JSONObject json(String text) throws Exception {
        // Single quotes become double quotes so the JSON can be written in Java strings; no test
        // value can therefore contain an apostrophe.
        return new JSONObject(text.replace('\'', '"'));
    }

    /**
     * A user shared by the tests: gender 1, a follow flag, a fans count, icons in two sizes and
     * one medal.
     */
    private static final String USER = "{'id':'u1','name':'ann','gender':1,'has_followed':true,"
            + "'fans_count':3,'icon_url':{'240':'s','640':'l'},'medal_list':[{'mid':'m1','name':'star'}]}";

    @Test
    public void feedListPutsTopItemsFirstAndReadsNullNavigatorAsNone() throws Exception {
        // f2 appears both among the items and in top_items, with navigator given as the string
        // "null".
        FeedsResponse response = parse(new FeedsResponse(json("{'err_code':0,'navigator':'null',"
                + "'items':[{'id':'f1','content':'hi','create_time':'2015-01-02 03:04:05',"
                + "'creator':" + USER + ",'topics':[{'id':'t1','name':'cats'}],"
                + "'comments':{'count':5,'navigator':'null','items':[{'id':'c1','content':'ok',"
                + "'creator':" + USER + "}]},'image_urls':[{'360':'s','750':'l','origin':'o'}]},"
                + "{'id':'f2'}],'top_items':[{'id':'f2'}]}")));
        List<FeedItem> feeds = response.result;
        // Two feeds, not three: f2 listed in both arrays is kept once, as the top item.
        assertEquals(2, feeds.size());
        assertEquals("f2", feeds.get(0).id);
        assertEquals(1, feeds.get(0).isTop);
        FeedItem feed = feeds.get(1);
        assertEquals(0, feed.isTop);
        // The string "null" in navigator gives an empty next-page URL rather than the word itself.
        assertEquals("", feed.nextPageUrl);
        assertEquals("2015-01-02 03:04:05", feed.publishTime);
        assertEquals("ann", feed.creator.name);
        // A gender value of 1 is read as FEMALE.
        assertEquals(CommUser.Gender.FEMALE, feed.creator.gender);
        assertEquals("star", feed.creator.medals.get(0).name);
        // isFriends comes from the creator's has_followed flag.
        assertTrue(feed.isFriends);
        assertEquals("cats", feed.topics.get(0).name);
        assertEquals(5, feed.commentCount);
        assertEquals("", feed.comments.get(0).nextPageUrl);
        assertEquals("u1", feed.comments.get(0).creator.id);
        // middleImageUrl takes the 750 entry, which is l here.
        assertEquals("l", feed.imageUrls.get(0).middleImageUrl);

        FeedsResponse failed = parse(new FeedsResponse(json(
                "{'err_code':10003,'err_msg':'no','items':[{'id':'f1'}],'top_items':[{'id':'f2'}]}")));
        assertEquals(10003, failed.errCode);
        // A nonzero err_code leaves the result empty, even though the JSON still carries items and
        // top items.
        assertTrue(failed.result.isEmpty());
    }

    @Test
    public void loginCarriesUserAndTokenOnlyOnSuccess() throws Exception {
        LoginResponse login = parse(new LoginResponse(json("{'err_code':0,'user':" + USER
                + ",'access_token':'tok','expire':7200,'first_login':true}")));
        assertEquals("u1", login.result.id);
        assertEquals(3, login.result.fansCount);
        // iconUrl takes the 640 entry, the larger icon.
        assertEquals("l", login.result.iconUrl);
        assertTrue(login.result.isFollowed);
        assertEquals("tok", login.accessToken);
        assertEquals(7200, login.expireIn);
        assertTrue(login.isFirstTimeLogin);

        LoginResponse failed = parse(new LoginResponse(json(
                "{'err_code':10013,'user':" + USER + ",'access_token':'tok'}")));
        // When the login fails, the result is an empty user, not null, and the token and
        // first-login flag keep their defaults.
        assertNull(failed.result.id);
        assertEquals("", failed.accessToken);
        assertFalse(failed.isFirstTimeLogin);

        ProfileResponse profile = parse(new ProfileResponse(json("{'err_code':10002,'user':{'id':'u1'}}")));
        // A failed profile request also leaves an empty user in result, so callers can read
        // result.id without a null check.
        assertNull(profile.result.id);
    }

    @Test
    public void messageCountGoesIntoConfigUnlessTheRequestFailed() throws Exception {
        // The very object the responses write into, so the values are read straight from the
        // config.
        CommConfig.MessageCount count = CommConfig.getConfig().mMessageCount;
        // The JSON has no err_code, and the counts are still taken, so a missing err_code counts
        // as success.
        parse(new MsgCountResponse(json("{'msg_box':{'like':2,'private_msg':4,'total':6}}")));
        assertEquals(2, count.unReadLikesCount);
        assertEquals(4, count.unReadSessionsCount);
        assertEquals(6, count.unReadTotal);

        parse(new MessageCountResponse(json("{'err_code':50005,'msg_box':{'total':9}}")));
        // The failed request left the total from the earlier parse unchanged.
        assertEquals(6, count.unReadTotal);
    }

    @Test
    public void commentsLikesAndTopicsKeepTheirNestedBeans() throws Exception {
        Comment comment = parse(new PostCommentResponse(json("{'id':'c2','content':'re',"
                + "'feed_id':'f1','creator':" + USER + ",'reply_user':{'id':'u2','name':'bob'},"
                + "'reply_comment':{'id':'c1','content':'ok'},'image_urls':[{'origin':'o'}]}"))).result;
        assertEquals("f1", comment.feedId);
        assertEquals("bob", comment.replyUser.name);
        // reply_comment is parsed into childComment, and its content field becomes text.
        assertEquals("ok", comment.childComment.text);
        assertEquals("o", comment.imageUrls.get(0).originImageUrl);
        // With no reply fields in the JSON, both nested beans stay null rather than empty.
        Comment plain = parse(new PostCommentResponse(json("{'id':'c3','content':'x'}"))).result;
        assertNull(plain.replyUser);
        assertNull(plain.childComment);

        List<Like> likes = parse(new LikesResponse(json("{'items':[{'id':'l1','create_time':'null',"
                + "'creator':" + USER + ",'feed':{'id':'f1','content':'hi'}}]}"))).result;
        // A create_time of "null" reads as an empty string.
        assertEquals("", likes.get(0).createTime);
        assertEquals("hi", likes.get(0).feedItem.text);

        TopicResponse topics = parse(new TopicResponse(json("{'navigator':'http://next',"
                + "'items':[{'id':'t1','name':'cats','is_focused':true,'feed_count':7},'junk']}")));
        // The string 'junk' in items is skipped, so only the one real topic remains.
        assertEquals(1, topics.result.size());
        assertTrue(topics.result.get(0).isFocused);
        assertEquals(7, topics.result.get(0).feedCount);
        assertEquals("http://next", topics.nextPageUrl);
    }
}
