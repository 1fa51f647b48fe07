/*
 * Drives the SDK end to end through CommunitySDKImpl against a CommunityServer started for each
 * test, with the JVM's HTTP proxy pointed at it so SDK requests reach it. Each test signs users in
 * with signIn, where the last one signed in is the acting user, and calls SDK methods through
 * await. await idles the main looper until the listener fires, and the test then checks the parsed
 * responses. tearDown logs out, restores the upload policy and stops the server, so tests do not
 * depend on one another's state.
 */
package com.umeng.comm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Parcel;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.CommUser.USERNAME_LEN_RULE;
import com.umeng.comm.core.beans.CommUser.USERNAME_RULE;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.Comment.CommentOrder;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.FeedItem.FEED_TYPE;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.constants.HttpProtocol;
import com.umeng.comm.core.image.RetryImageUploader;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.SettingLoginResultStrategy;
import com.umeng.comm.core.utils.BitmapUtils;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.*;
import com.umeng.comm.server.CommunityServer;
import com.umeng.common.ui.activities.CommunityMainActivity;
import com.umeng.common.ui.activities.SettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The SDK's operations as an app calls them, through CommunitySDKImpl, against the community server
 * stand-in started here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityOperationsTest {

    /**
     * A new server per test means each test starts from an empty community.
     */
    private CommunityServer server;
    private Context context;
    /**
     * The SDK is a singleton shared by all tests, so its logged-in user and config carry over
     * unless tearDown resets them.
     */
    private final CommunitySDKImpl sdk = CommunitySDKImpl.getInstance();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which getPort then reports.
        server = new CommunityServer().start(0);
        // The standard http.proxyHost and http.proxyPort properties send plain HTTP requests to
        // the local server whatever host their URLs name.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The key and secret are set before initSDK so initialisation sees them.
        Constants.UMENG_APPKEY = "test-appkey";
        Constants.UMENG_SECRET = "test-secret";
        context = RuntimeEnvironment.getApplication();
        sdk.initSDK(context);
    }

    @After
    public void tearDown() {
        // Restored here because some tests switch to IMG_SERVER_BAICHUAN, and the policy would
        // otherwise leak into the next test.
        CommConfig.setUploadPolicy(HttpProtocol.IMG_SERVER_UMENG);
        // Logging out clears the logged-in user; the listener ignores the outcome.
        sdk.logout(context, new LoginListener() {
            public void onStart() {
            }

            public void onComplete(int errCode, CommUser user) {
            }
        });
        server.stop();
    }

    /** Runs the main looper (where results arrive) until the call's listener got its response. */
    private static <T> T await(Class<T> type, Consumer<SimpleFetchListener<T>> call) throws Exception {
        // A list holds the answer because a local variable cannot be assigned from inside the
        // anonymous listener.
        final List<T> box = new ArrayList<T>();
        call.accept(new SimpleFetchListener<T>() {
            @Override
            public void onComplete(T response) {
                box.add(response);
            }
        });
        // SDK results are posted to the main looper, which Robolectric runs only when idled. At
        // most 500 rounds of idle plus 10 ms sleep gives about 5 seconds before giving up.
        for (int i = 0; i < 500 && box.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A timeout fails the test here instead of returning null.
        assertFalse("no response", box.isEmpty());
        // Only the first response counts, even if the listener fires again.
        return box.get(0);
    }

    private static Response awaitComm(final Consumer<CommListener> call) throws Exception {
        // Adapts a CommListener to the SimpleFetchListener<Response> that await expects; onStart
        // is ignored.
        return await(Response.class, l -> call.accept(new CommListener() {
            public void onStart() {
            }

            public void onComplete(Response response) {
                l.onComplete(response);
            }
        }));
    }

    /** Signs this user in to the community (by the app's own account), who then is the logged-in user. */
    private CommUser signIn(String name) throws Exception {
        // The name also forms the account id, e.g. "bob" gives sourceUid "bob-account", so signing
        // in again with the same name reaches the same user.
        final CommUser user = new CommUser();
        user.name = name;
        user.sourceUid = name + "-account";
        user.source = Source.QQ;
        // Integer.MIN_VALUE marks that the listener was never called; any real code replaces it.
        final int[] code = { Integer.MIN_VALUE };
        await(Integer.class, l -> sdk.loginToUmengServer(context, user, new LoginListener() {
            public void onStart() {
            }

            public void onComplete(int errCode, CommUser u) {
                code[0] = errCode;
                // The boxed error code is handed to await only so that the wait ends.
                l.onComplete(errCode);
            }
        }));
        assertEquals(0, code[0]);
        // Returns the user CommConfig now holds as logged in, the one every following call acts
        // for.
        return CommConfig.getConfig().loginedUser;
    }

    private FeedItem post(String text, String... topicIds) throws Exception {
        final FeedItem feed = new FeedItem();
        feed.text = text;
        // Topics are sent by id only.
        for (String id : topicIds) {
            Topic topic = new Topic();
            topic.id = id;
            feed.topics.add(topic);
        }
        // Posting must succeed; the helper fails the test otherwise.
        FeedItemResponse response = await(FeedItemResponse.class, l -> sdk.postFeed(feed, l));
        assertEquals(0, response.errCode);
        return response.result;
    }

    /** An image upload as the SDK sends it, that counts down reached and waits for proceed before writing its body. */
    private static Request<ImageResponse> imageUpload(byte[] data, SimpleFetchListener<ImageResponse> listener,
            final CountDownLatch reached, final CountDownLatch proceed) {
        // The subclass uses toJson as a pause point: it counts down reached and blocks on proceed
        // for up to 5 seconds, so a missing countdown cannot hang the test. It then returns null.
        Request<ImageResponse> request = new Request<ImageResponse>(HttpType.POST, HttpProtocol.UPLOAD_IMAGE_API,
                listener) {
            @Override
            public JSONObject toJson() {
                reached.countDown();
                try {
                    proceed.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so the request thread still sees the
                    // interrupt.
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        };
        // The image bytes go out as a file parameter under HttpProtocol.IMAGES_KEY.
        request.addFileParams(new RequestParams.FilePair(HttpProtocol.IMAGES_KEY, data));
        return request;
    }

    private static List<String> ids(List<? extends BaseBean> beans) {
        // Ids keep the list's order, so assertions on them check ordering too.
        List<String> ids = new ArrayList<String>();
        for (BaseBean bean : beans) {
            ids.add(bean.id);
        }
        return ids;
    }

    private static Location location(double lat, double lng) {
        // The provider name "gps" only labels the fix; the coordinates are what matter.
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void feedsArePostedListedForwardedFavouredAndDeleted() throws Exception {
        // The first user signs in once so the account exists and can be mentioned; the second then
        // becomes the acting user.
        final CommUser bob = signIn("bob");
        final CommUser alice = signIn("alice");
        final FeedItem feed = new FeedItem();
        feed.text = "#Walk# by the lake";
        Topic walk = new Topic();
        walk.id = "walk";
        feed.topics.add(walk);
        feed.atFriends.add(bob);
        feed.imageUrls.add(new ImageItem("small", "middle", "origin"));
        feed.location = location(30.25, 120.15);
        feed.locationAddr = "West Lake";
        // The topic name "Walk" asserted below comes back from the server, since only the topic id
        // was sent.
        final FeedItem posted = await(FeedItemResponse.class, l -> sdk.postFeed(feed, l)).result;
        assertEquals("Walk", posted.topics.get(0).name);
        assertEquals(bob.id, posted.atFriends.get(0).id);
        assertEquals("origin", posted.imageUrls.get(0).originImageUrl);
        assertEquals("West Lake", posted.locationAddr);
        // plain is posted second, so newest-first lists put it before posted.
        final FeedItem plain = post("just text");

        // each list holds what it names
        assertEquals(Arrays.asList(posted.id), ids(await(FeedsResponse.class,
                l -> sdk.fetchUserTimeLine(alice.id, FEED_TYPE.IMAGE_TYPE, l)).result));
        // The unfiltered timeline is newest first: plain, then posted. The IMAGE_TYPE call above
        // returned only posted, the one feed with an image.
        assertEquals(Arrays.asList(plain.id, posted.id), ids(await(FeedsResponse.class,
                l -> sdk.fetchUserTimeLine(alice.id, l)).result));
        // Only posted carries the "walk" topic.
        assertEquals(Arrays.asList(posted.id), ids(await(FeedsResponse.class, l -> sdk.fetchTopicFeed("walk", l)).result));
        // A point 0.001 degrees away still counts as nearby.
        assertEquals(Arrays.asList(posted.id), ids(await(FeedsResponse.class,
                l -> sdk.fetchNearByFeed(location(30.251, 120.151), l)).result));
        // Feeds fetched by id come back in the requested order, not newest first.
        assertEquals(Arrays.asList(posted.id, plain.id), ids(await(FeedsResponse.class,
                l -> sdk.fetchFeedsWithIds(Arrays.asList(posted.id, plain.id), l)).result));

        // bob follows alice: her feeds are his followed feeds; he forwards one
        signIn("bob");
        // Following makes the other user's feeds part of this user's followed feeds.
        await(Response.class, l -> sdk.followUser(alice, l));
        // Followed feeds are newest first, like the timeline.
        assertEquals(Arrays.asList(plain.id, posted.id), ids(await(FeedsResponse.class, l -> sdk.fetchMyFollowedFeeds(l)).result));
        final FeedItem forward = new FeedItem();
        forward.text = "look";
        // A forward names its source only by id; the reply fills sourceFeed from it.
        forward.sourceFeedId = posted.id;
        final FeedItem forwarded = await(FeedItemResponse.class, l -> sdk.forward(forward, l)).result;
        assertEquals(posted.id, forwarded.sourceFeed.id);

        // favourites and reports: the second time is an error
        assertEquals(0, await(SimpleResponse.class, l -> sdk.favoriteFeed(plain.id, l)).errCode);
        // Favouriting twice gives ERR_CODE_FEED_FAVOURITED instead of success.
        assertEquals(ErrorCode.ERR_CODE_FEED_FAVOURITED, await(SimpleResponse.class, l -> sdk.favoriteFeed(plain.id, l)).errCode);
        FeedsResponse favourites = await(FeedsResponse.class, l -> sdk.fetchFavoritesFeed(l));
        assertEquals(Arrays.asList(plain.id), ids(favourites.result));
        // Feeds in the favourites list come back marked isCollected.
        assertTrue(favourites.result.get(0).isCollected);
        assertEquals(0, await(SimpleResponse.class, l -> sdk.cancelFavoriteFeed(plain.id, l)).errCode);
        assertEquals(ErrorCode.ERR_CODE_FEED_NOT_FAVOURITED,
                await(SimpleResponse.class, l -> sdk.cancelFavoriteFeed(plain.id, l)).errCode);
        // The first report succeeds; a second report on the same feed gives REPORT_SAME_FEED.
        assertEquals(0, await(SimpleResponse.class, l -> sdk.spammerFeed(plain.id, l)).errCode);
        assertEquals(ErrorCode.REPORT_SAME_FEED, await(SimpleResponse.class, l -> sdk.spammerFeed(plain.id, l)).errCode);

        // a deleted feed is gone
        assertEquals(0, awaitComm(l -> sdk.deleteFeed(forwarded.id, l)).errCode);
        // After deletion the forwarded feed can no longer be fetched.
        assertEquals(ErrorCode.ERR_CODE_FEED_UNAVAILABLE,
                await(FeedItemResponse.class, l -> sdk.fetchFeedWithId(forwarded.id, l)).errCode);
        // Deleting the forward leaves its source feed in place with its one topic.
        assertEquals(1, await(FeedItemResponse.class, l -> sdk.fetchFeedWithId(posted.id, l)).result.topics.size());
    }

    @Test
    public void feedListsPageThroughNavigatorAndRankByLikesAndComments() throws Exception {
        signIn("alice");
        final List<String> posted = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            // Inserting at index 0 keeps posted newest first. After 12 posts, posted.get(0) is
            // "feed 11" and posted.get(11) is "feed 0".
            posted.add(0, post("feed " + i).id);
        }
        final FeedsResponse first = await(FeedsResponse.class, l -> sdk.fetchLastestFeeds(l));
        // The first page holds the 10 newest feeds, posted indices 0 to 9.
        assertEquals(posted.subList(0, 10), ids(first.result));
        // The navigator URL from page one leads to the remaining 2 feeds, parsed into the same
        // response type.
        FeedsResponse next = await(FeedsResponse.class, l -> sdk.fetchNextPageData(first.nextPageUrl, FeedsResponse.class, l));
        assertEquals(posted.subList(10, 12), ids(next.result));
        // The last page has an empty navigator, which tells the caller there is no more to fetch.
        assertEquals("", next.nextPageUrl);

        // bob likes one feed and comments another: those two are hot and recommended, the commented one is top
        signIn("bob");
        // Index 7 is "feed 4", which now has one like.
        await(SimpleResponse.class, l -> sdk.postLike(posted.get(7), l));
        final Comment comment = new Comment();
        comment.feedId = posted.get(4);
        comment.text = "first!";
        await(SimpleResponse.class, l -> sdk.postComment(comment, l));
        // Hot feeds are taken from the last day; only the first two places are checked.
        List<String> hot = ids(await(FeedsResponse.class, l -> sdk.fetchHotestFeeds(l, Constants.ONE_DAY)).result);
        // The commented feed ranks above the liked one.
        assertEquals(Arrays.asList(posted.get(4), posted.get(7)), hot.subList(0, 2));
        // Recommended feeds hold just these two, in the same order.
        assertEquals(Arrays.asList(posted.get(4), posted.get(7)),
                ids(await(FeedsResponse.class, l -> sdk.fetchRecommendedFeeds(l)).result));
        FeedsResponse tops = await(FeedsResponse.class, l -> sdk.fetchTopFeeds(l));
        assertEquals(Arrays.asList(posted.get(4)), ids(tops.result));
        // isTop is an int flag, set to 1 for a top feed.
        assertEquals(1, tops.result.get(0).isTop);
    }

    @Test
    public void commentsArePostedRepliedLikedAndDeleted() throws Exception {
        final CommUser bob = signIn("bob");
        final CommUser alice = signIn("alice");
        final FeedItem feed = post("a question");
        signIn("bob");
        final Comment comment = new Comment();
        comment.feedId = feed.id;
        comment.text = "an answer";
        // postCommentforResult returns the stored comment parsed, not just an id.
        final Comment bobs = await(PostCommentResponse.class, l -> sdk.postCommentforResult(comment, l)).result;
        assertEquals("an answer", bobs.text);

        signIn("alice");
        final Comment reply = new Comment();
        reply.feedId = feed.id;
        reply.text = "thanks";
        // Setting childComment and replyUser makes this a reply to the earlier comment.
        reply.childComment = bobs;
        reply.replyUser = bob;
        // The plain postComment answer carries only the new comment's id.
        final String replyId = await(SimpleResponse.class, l -> sdk.postComment(reply, l)).id;
        // ASC lists the oldest first and DESC the reverse.
        assertEquals(Arrays.asList(bobs.id, replyId),
                ids(await(CommentResponse.class, l -> sdk.fetchFeedComments(feed.id, CommentOrder.ASC, l)).result));
        assertEquals(Arrays.asList(replyId, bobs.id),
                ids(await(CommentResponse.class, l -> sdk.fetchFeedComments(feed.id, CommentOrder.DESC, l)).result));
        // Filtering by user leaves only that user's comment.
        assertEquals(Arrays.asList(bobs.id),
                ids(await(CommentResponse.class, l -> sdk.fetchFeedCommentsByuser(feed.id, bob.id, l)).result));
        // alice received bob's comment on her feed; she sent the reply, which bob received
        assertEquals(Arrays.asList(bobs.id),
                ids(await(FeedCommentResponse.class, l -> sdk.fetchReceivedComments(1, l)).commentArrayList));
        // Posted comments are those the acting user wrote: here only the reply.
        assertEquals(Arrays.asList(replyId),
                ids(await(FeedCommentResponse.class, l -> sdk.fetchPostedComments(1, l)).commentArrayList));
        signIn("bob");
        // The replied-to user receives the reply.
        FeedCommentResponse received = await(FeedCommentResponse.class, l -> sdk.fetchReceivedComments(1, l));
        assertEquals(Arrays.asList(replyId), ids(received.commentArrayList));
        assertEquals(feed.id, received.commentArrayList.get(0).feedId);
        // With the default order the reply is second, as in ASC, and its childComment links back
        // to the comment it answers.
        assertEquals(bobs.id, await(CommentResponse.class, l -> sdk.fetchFeedComments(feed.id, l)).result.get(1).childComment.id);

        // like and report: a second like is an error
        final Comment replied = new Comment();
        // Liking needs only the comment id and its feed id.
        replied.id = replyId;
        replied.feedId = feed.id;
        assertEquals(0, await(SimpleResponse.class, l -> sdk.likeComment(replied, l)).errCode);
        // A second like gives ERROR_COMMENT_LIKED.
        assertEquals(ErrorCode.ERROR_COMMENT_LIKED, await(SimpleResponse.class, l -> sdk.likeComment(replied, l)).errCode);
        // Comment reports answer through a CommListener, hence awaitComm.
        assertEquals(0, awaitComm(l -> sdk.spamComment(replyId, l)).errCode);

        assertEquals(0, awaitComm(l -> sdk.deleteComment(feed.id, bobs.id, l)).errCode);
        // Deleting a comment that is already gone gives ERROR_COMMENT_DELETE.
        assertEquals(ErrorCode.ERROR_COMMENT_DELETE, awaitComm(l -> sdk.deleteComment(feed.id, bobs.id, l)).errCode);
        // The feed's comment count drops from 2 to 1, leaving only the reply.
        assertEquals(1, await(FeedItemResponse.class, l -> sdk.fetchFeedWithId(feed.id, l)).result.commentCount);
    }

    @Test
    public void likesAreGivenListedAndTakenBack() throws Exception {
        final CommUser bob = signIn("bob");
        signIn("alice");
        final FeedItem feed = post("like me");
        signIn("bob");
        assertEquals(0, await(SimpleResponse.class, l -> sdk.postLike(feed.id, l)).errCode);
        // Liking twice gives LIKED_CODE.
        assertEquals(ErrorCode.LIKED_CODE, await(SimpleResponse.class, l -> sdk.postLike(feed.id, l)).errCode);
        FeedItem seen = await(FeedItemResponse.class, l -> sdk.fetchFeedWithId(feed.id, l)).result;
        // The fetched feed shows the like count and that the acting user liked it.
        assertEquals(1, seen.likeCount);
        assertTrue(seen.isLiked);
        assertEquals(bob.id, await(LikesResponse.class, l -> sdk.fetchFeedLikes(feed.id, l)).result.get(0).creator.id);
        // Each like in the acting user's list carries its feed, parsed through
        // BeanJsonParser.parseLike.
        assertEquals(feed.id, await(LikesResponse.class, l -> sdk.fetchUserLikes(1, l)).result.get(0).feedItem.id);
        assertEquals(1, await(LikesResponse.class, l -> sdk.fetchTheUserLikes(bob.id, 1, l)).result.size());

        signIn("alice");
        // The feed's author sees who liked which feed.
        LikeMeResponse records = await(LikeMeResponse.class, l -> sdk.fetchLikedRecords(null, l));
        assertEquals(bob.id, records.likeArrayList.get(0).creator.id);
        assertEquals(feed.id, records.likeArrayList.get(0).feedItem.id);

        signIn("bob");
        assertEquals(0, await(SimpleResponse.class, l -> sdk.postUnLike(feed.id, l)).errCode);
        // Unliking a feed that is no longer liked gives CANCAL_CODE.
        assertEquals(ErrorCode.CANCAL_CODE, await(SimpleResponse.class, l -> sdk.postUnLike(feed.id, l)).errCode);
        // After unliking, the feed's like list is empty.
        assertTrue(await(LikesResponse.class, l -> sdk.fetchFeedLikes(feed.id, l)).result.isEmpty());
    }

    @Test
    public void topicsComeFromFeedsAndAreFollowed() throws Exception {
        signIn("alice");
        // The server names topics from the tags. fetchTopics then lists swim before run, the
        // reverse of the order sent.
        post("#Run# and #Swim# today", "run", "swim");
        assertEquals(Arrays.asList("swim", "run"), ids(await(TopicResponse.class, l -> sdk.fetchTopics(l)).result));
        Topic run = await(TopicItemResponse.class, l -> sdk.fetchTopicWithId("run", l)).result;
        assertEquals("Run", run.name);
        // feedCount reflects the one feed carrying the topic.
        assertEquals(1, run.feedCount);
        // handed on in a parcel, a topic keeps its icon and stays one key in hashed collections
        run.icon = "http://api.community.example/img/run.png";
        Parcel parcel = Parcel.obtain();
        run.writeToParcel(parcel, 0);
        // The parcel is rewound before reading, since writing left its position at the end.
        parcel.setDataPosition(0);
        Topic copy = Topic.CREATOR.createFromParcel(parcel);
        assertEquals(run.icon, copy.icon);
        copy.name = "Running";
        // The copy differs in name yet the set holds one element, so Topic equality and hashing do
        // not depend on name.
        assertEquals(1, new HashSet<Topic>(Arrays.asList(run, copy)).size());
        // An unknown topic id gives a non-zero error code instead of an empty topic.
        assertTrue(await(TopicItemResponse.class, l -> sdk.fetchTopicWithId("none", l)).errCode != 0);

        assertEquals(0, await(Response.class, l -> sdk.followTopic(run, l)).errCode);
        // Following an already followed topic gives ERROR_TOPIC_FOCUSED.
        assertEquals(ErrorCode.ERROR_TOPIC_FOCUSED, await(Response.class, l -> sdk.followTopic(run, l)).errCode);
        List<Topic> followed = await(TopicResponse.class, l -> sdk.fetchFollowedTopics("", l)).result;
        assertEquals(Arrays.asList("run"), ids(followed));
        // Followed topics come back marked isFocused.
        assertTrue(followed.get(0).isFocused);
        // Recommended topics leave out the one already followed.
        assertEquals(Arrays.asList("swim"), ids(await(TopicResponse.class, l -> sdk.fetchRecommendedTopics(l)).result));
        assertEquals(0, await(Response.class, l -> sdk.cancelFollowTopic(run, l)).errCode);
        // Unfollowing twice gives ERROR_TOPIC_NOT_FOCUSED.
        assertEquals(ErrorCode.ERROR_TOPIC_NOT_FOCUSED, await(Response.class, l -> sdk.cancelFollowTopic(run, l)).errCode);
    }

    @Test
    public void categoriesListTheTopicsTheAdministratorPutInThem() throws Exception {
        signIn("alice");
        post("#Run# #Swim# #Cook#", "run", "swim", "cook");
        // Categories and their contents are set on the server side; the SDK only reads them.
        server.addCategory("outdoor", "Outdoor", "out of doors", "http://icons.example/outdoor.png");
        server.addToCategory("outdoor", "run", "swim");
        List<Category> categories = await(CategoryResponse.class, l -> sdk.fetchCategory(l)).result;
        assertEquals(Arrays.asList("outdoor"), ids(categories));
        assertEquals("Outdoor", categories.get(0).name);
        // Category topics come back in reverse of the order added.
        assertEquals(Arrays.asList("swim", "run"),
                ids(await(TopicResponse.class, l -> sdk.fetchCategoryTopics(l, "outdoor")).result));
        // An unknown category yields an empty list, not an error.
        assertTrue(await(TopicResponse.class, l -> sdk.fetchCategoryTopics(l, "food")).result.isEmpty());
    }

    @Test
    public void usersFollowUpdateLocateReportAndForbid() throws Exception {
        final CommUser bob = signIn("bob");
        // The two users' locations are 0.001 degrees apart.
        await(SimpleResponse.class, l -> sdk.upLoadLocation(30.0, 120.0, l));
        final CommUser alice = signIn("alice");
        // The acting user's own location lies within range of the query below.
        await(SimpleResponse.class, l -> sdk.upLoadLocation(30.001, 120.0, l));
        assertEquals(0, await(Response.class, l -> sdk.followUser(bob, l)).errCode);
        assertEquals(ErrorCode.ERROR_USER_FOCUSED, await(Response.class, l -> sdk.followUser(bob, l)).errCode);
        // The followed user's fans list now holds the follower.
        assertEquals(Arrays.asList(alice.id), ids(await(FansResponse.class, l -> sdk.fetchFans(bob.id, l)).result));
        assertEquals(Arrays.asList(bob.id), ids(await(FansResponse.class, l -> sdk.fetchFollowedUser("", l)).result));
        // The profile shows the fan count and that the viewer follows this user.
        CommUser profile = await(ProfileResponse.class, l -> sdk.fetchUserProfile(bob.id, l)).result;
        assertEquals(1, profile.fansCount);
        assertTrue(profile.isFollowed);
        // The acting user is left out of her own nearby list, although she is within range.
        assertEquals(Arrays.asList(bob.id),
                ids(await(NearbyUsersResponse.class, l -> sdk.fetchNearByUser(30.0, 120.0, l)).result));
        assertEquals(0, await(Response.class, l -> sdk.cancelFollowUser(bob, l)).errCode);
        // Unfollowing twice gives ERROR_USER_NOT_FOCUSED.
        assertEquals(ErrorCode.ERROR_USER_NOT_FOCUSED, await(Response.class, l -> sdk.cancelFollowUser(bob, l)).errCode);
        // After unfollowing, the other user is recommended.
        assertEquals(Arrays.asList(bob.id), ids(await(UsersResponse.class, l -> sdk.fetchRecommendedUsers(l)).result));

        // user names by the rules sent
        assertEquals(ErrorCode.ERR_CODE_USER_NAME_DUPLICATE, nameCheck("bob", USERNAME_RULE.DEFAULT, USERNAME_LEN_RULE.DEFAULT));
        // A space is illegal under the DEFAULT character rule but allowed under ANY.
        assertEquals(ErrorCode.ERR_CODE_USER_NAME_ILLEGAL_CHAR, nameCheck("a b", USERNAME_RULE.DEFAULT, USERNAME_LEN_RULE.DEFAULT));
        assertEquals(0, nameCheck("a b", USERNAME_RULE.ANY, USERNAME_LEN_RULE.DEFAULT));
        // A one-letter name fails the DEFAULT length rule and passes under ANY.
        assertEquals(ErrorCode.ERR_CODE_USER_NAME_LENGTH_ERROR, nameCheck("x", USERNAME_RULE.DEFAULT, USERNAME_LEN_RULE.DEFAULT));
        assertEquals(0, nameCheck("x", USERNAME_RULE.DEFAULT, USERNAME_LEN_RULE.ANY));
        alice.name = "a!";
        // The profile update enforces the same character rule as the name check.
        assertEquals(ErrorCode.ERR_CODE_USER_NAME_ILLEGAL_CHAR, awaitComm(l -> sdk.updateUserProfile(alice, l)).errCode);
        alice.name = "alicia";
        assertEquals(0, awaitComm(l -> sdk.updateUserProfile(alice, l)).errCode);

        // A 20 by 20 bitmap is enough to exercise the portrait upload.
        Bitmap portrait = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        final String icon = await(PortraitUploadResponse.class, l -> sdk.updateUserProtrait(portrait, l)).result;
        // An empty id fetches the acting user's own profile.
        profile = await(ProfileResponse.class, l -> sdk.fetchUserProfile("", l)).result;
        assertEquals("alicia", profile.name);
        // The new icon URL from the upload is what the profile reports.
        assertEquals(icon, profile.iconUrl);

        // active users are those who posted; with a location, those who posted from there
        final FeedItem hello = new FeedItem();
        hello.text = "hello";
        hello.location = location(31.2, 121.5);
        hello.locationAddr = "Shanghai Pudong";
        // This feed makes the acting user active, and from a place named "Shanghai Pudong".
        await(FeedItemResponse.class, l -> sdk.postFeed(hello, l));
        assertEquals(Arrays.asList(alice.id), ids(await(UsersResponse.class, l -> sdk.fetchActiveUsers("", l)).result));
        // "Shanghai" matches the feed's location name "Shanghai Pudong", while "Beijing" below
        // matches nothing.
        assertEquals(Arrays.asList(alice.id), ids(await(UsersResponse.class, l -> sdk.fetchActiveUsers("Shanghai", l)).result));
        assertTrue(await(UsersResponse.class, l -> sdk.fetchActiveUsers("Beijing", l)).result.isEmpty());
        assertEquals(0, await(SimpleResponse.class, l -> sdk.spamUser(bob.id, l)).errCode);
        // Reporting a user twice reuses the code REPORT_SAME_FEED.
        assertEquals(ErrorCode.REPORT_SAME_FEED, await(SimpleResponse.class, l -> sdk.spamUser(bob.id, l)).errCode);
        assertEquals(0, await(ForbidResponse.class, l -> sdk.forbidUser(bob.id, "spam", l)).errCode);
        signIn("bob");
        final FeedItem feed = new FeedItem();
        feed.text = "still here";
        // A forbidden user's new feed is rejected with USER_FORBIDDEN_ERR_CODE.
        assertEquals(ErrorCode.USER_FORBIDDEN_ERR_CODE, await(FeedItemResponse.class, l -> sdk.postFeed(feed, l)).errCode);
    }

    private int nameCheck(String name, USERNAME_RULE rule, USERNAME_LEN_RULE length) throws Exception {
        // Returns only the error code, 0 for a valid name.
        return await(SimpleResponse.class, l -> sdk.verifyUserNameValid(name, rule, length, l)).errCode;
    }

    @Test
    public void searchFindsFeedsTopicsAndUsersByKeyword() throws Exception {
        final CommUser alice = signIn("alice");
        final FeedItem cats = post("#Cats# are here", "cats");
        post("dogs only");
        // The feed search ignores case: "CATS" finds "#Cats#".
        assertEquals(Arrays.asList(cats.id), ids(await(FeedsResponse.class, l -> sdk.searchFeed("CATS", l)).result));
        assertEquals(Arrays.asList("cats"), ids(await(TopicResponse.class, l -> sdk.searchTopic("cat", l)).result));
        // A fragment from inside a name is enough to find the user.
        assertEquals(Arrays.asList(alice.id), ids(await(UsersResponse.class, l -> sdk.searchUser("lic", l)).result));
        // An empty keyword finds nothing.
        assertTrue(await(FeedsResponse.class, l -> sdk.searchFeed("", l)).result.isEmpty());
        assertTrue(await(UsersResponse.class, l -> sdk.searchUser("nobody", l)).result.isEmpty());

        final FeedItem here = new FeedItem();
        here.text = "near";
        here.location = location(30.0, 120.0);
        String hereId = await(FeedItemResponse.class, l -> sdk.postFeed(here, l)).result.id;
        // The point 0.001 degrees away finds the feed, while the distant point below finds none.
        assertEquals(Arrays.asList(hereId), ids(await(FeedsResponse.class, l -> sdk.searchFeedNearby(30.001f, 120.0f, l)).result));
        assertTrue(await(FeedsResponse.class, l -> sdk.searchFeedNearby(40f, 100f, l)).result.isEmpty());
    }

    @Test
    public void messagesNoticesAndUnreadCounts() throws Exception {
        final CommUser bob = signIn("bob");
        final CommUser alice = signIn("alice");
        // The session id is read from the first JSON object of the reply.
        final String session = await(MessageSessionResponse.class, l -> sdk.createSession(bob.id, l)).result.get(0).getString("id");
        await(MessageChatResponse.class, l -> sdk.sendChatMessage(session, "hi", l));
        JSONObject sent = await(MessageChatResponse.class, l -> sdk.sendChatMessage(session, "there?", l)).result;
        assertEquals("there?", sent.getString("content"));
        // Following gives the other user one new fan, and the feed below gives them one mention.
        await(Response.class, l -> sdk.followUser(bob, l));
        final FeedItem feed = new FeedItem();
        feed.text = "hey @bob";
        feed.atFriends.add(bob);
        final String atFeed = await(FeedItemResponse.class, l -> sdk.postFeed(feed, l)).result.id;

        signIn("bob");
        // This call stores the counts in CommConfig's mMessageCount, which is read next.
        await(MessageCountResponse.class, l -> sdk.fetchUserMessageCount(context, l));
        // The same object is read again after the counts are reset, so it is updated in place.
        CommConfig.MessageCount count = CommConfig.getConfig().mMessageCount;
        assertEquals(2, count.unReadSessionsCount);
        assertEquals(1, count.unReadAtCount);
        assertEquals(1, count.newFansCount);
        assertEquals(1, count.unReadNotice);
        // The total is 5 = 2 sessions + 1 mention + 1 fan + 1 notice.
        assertEquals(5, count.unReadTotal);
        JSONObject sessionItem = await(MessageSessionResponse.class, l -> sdk.fetchSessionList(l)).result.get(0);
        // The session list shows the other party and the last message sent.
        assertEquals(alice.id, sessionItem.getJSONObject("user").getString("id"));
        assertEquals("there?", sessionItem.getString("last_message"));
        List<JSONObject> chats = await(MessageChatListResponse.class, l -> sdk.fetchChatList(session, l)).result;
        // Chat messages are newest first, with both messages present.
        assertEquals("there?", chats.get(0).getString("content"));
        assertEquals(2, chats.size());
        // One notification is waiting.
        assertEquals(1, await(NotificationResponse.class, l -> sdk.fetchNotifications(l)).result.size());
        // Feeds that mention the user are listed by id.
        assertEquals(Arrays.asList(atFeed), ids(await(FeedsResponse.class, l -> sdk.fetchBeAtFeeds(1, l)).result));
        // read now: the counts fall back
        await(MsgCountResponse.class, l -> sdk.fetchUnReadMessageCount(l));
        // After fetching the unread counts the session and mention counts are 0, and the total
        // falls from 5 to 1.
        assertEquals(0, count.unReadSessionsCount);
        assertEquals(0, count.unReadAtCount);
        assertEquals(1, count.unReadTotal);

        // feeds of followed users posted since bob last read them
        await(Response.class, l -> sdk.followUser(alice, l));
        // Reading the followed feeds sets the point from which new feeds are counted.
        await(FeedsResponse.class, l -> sdk.fetchMyFollowedFeeds(l));
        signIn("alice");
        post("one");
        post("two");
        signIn("bob");
        // Two feeds posted since that read are counted as unread.
        assertEquals(2, (int) await(UnreadFeedCountResponse.class, l -> sdk.fetchUserFeedCounts(1, l)).result);
        await(FeedsResponse.class, l -> sdk.fetchMyFollowedFeeds(l));
        // Reading the followed feeds again brings the count back to 0.
        assertEquals(0, (int) await(UnreadFeedCountResponse.class, l -> sdk.fetchUserFeedCounts(1, l)).result);
    }

    @Test
    public void imagesAreUploadedToEitherServerAndServedBack() throws Exception {
        final CommUser alice = signIn("alice");
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        final File file = new File(context.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This upload by file path returns its response directly instead of through a listener.
        ImageResponse uploaded = sdk.uploadImage(file.getAbsolutePath());
        assertTrue(uploaded.result.originImageUrl.startsWith("http://api.community.example/"));
        // Of the two paths one does not exist, so one image comes back.
        List<ImageItem> retried = new RetryImageUploader(sdk).upload(Arrays.asList(file.getAbsolutePath(),
                new File(file.getParent(), "none.png").getAbsolutePath()));
        assertEquals(1, retried.size());

        // two uploads at once: the second starts while the first stands between its header and its body
        byte[] jpeg = BitmapUtils.bitmapToBytes(picture, Constants.BITMAP_BYTES_LIMIT);
        // Both uploads share one list, so the answer count shows when both have finished.
        final List<ImageResponse> answers = new ArrayList<ImageResponse>();
        SimpleFetchListener<ImageResponse> collect = new SimpleFetchListener<ImageResponse>() {
            @Override
            public void onComplete(ImageResponse response) {
                answers.add(response);
            }
        };
        // The first upload counts down firstWaits and then waits on secondWrites. The second
        // upload's own pause releases secondWrites, and its proceed latch is already at zero.
        CountDownLatch firstWaits = new CountDownLatch(1);
        CountDownLatch secondWrites = new CountDownLatch(1);
        imageUpload(jpeg, collect, firstWaits, secondWrites).performAsync(ImageResponse.class);
        // The second upload starts only after the first has reached its pause.
        firstWaits.await(5, TimeUnit.SECONDS);
        imageUpload(jpeg, collect, secondWrites, new CountDownLatch(0)).performAsync(ImageResponse.class);
        // The same 5-second looper wait as await, here for two answers.
        for (int i = 0; i < 500 && answers.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, answers.size());
        assertEquals(0, answers.get(0).errCode);
        assertEquals(0, answers.get(1).errCode);

        // This switches to the other image server; tearDown restores IMG_SERVER_UMENG.
        CommConfig.setUploadPolicy(HttpProtocol.IMG_SERVER_BAICHUAN);
        ImageItem other = await(ImageResponse.class, l -> sdk.uploadImage(picture, l)).result;
        // The image's URL points at BAICHUAN_IMG_UPLOAD_URL.
        assertTrue(other.originImageUrl.startsWith(HttpProtocol.BAICHUAN_IMG_UPLOAD_URL));
        // The image is fetched back through the proxy, so the local server serves it.
        try (InputStream in = new URL(other.originImageUrl).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(60, served.getWidth());
            // The width matches the source. Loose colour bounds (blue above 200, red below 50)
            // allow for JPEG loss.
            assertTrue(Color.blue(served.getPixel(3, 3)) > 200 && Color.red(served.getPixel(3, 3)) < 50);
        }

        final FeedItem feed = new FeedItem();
        feed.text = "pictures";
        feed.imageUrls.add(uploaded.result);
        feed.imageUrls.add(other);
        await(FeedItemResponse.class, l -> sdk.postFeed(feed, l));
        // The album holds both images, in the order they were attached to the feed.
        List<ImageItem> album = await(AlbumResponse.class, l -> sdk.fetchAlbums(alice.id, l)).result;
        assertEquals(2, album.size());
        assertEquals(other.originImageUrl, album.get(1).originImageUrl);
    }

    @Test
    public void locationAddressComesFromFeedsPostedNearby() throws Exception {
        signIn("alice");
        final FeedItem feed = new FeedItem();
        feed.text = "at the tower";
        feed.location = location(31.2397, 121.4998);
        feed.locationAddr = "The Bund";
        await(FeedItemResponse.class, l -> sdk.postFeed(feed, l));
        // The address comes from a feed posted near the point, while a point with no nearby feed
        // gives "".
        assertEquals("The Bund", await(LocationResponse.class, l -> sdk.getLocationAddr(location(31.24, 121.5), l)).result);
        assertEquals("", await(LocationResponse.class, l -> sdk.getLocationAddr(location(0, 0), l)).result);
        assertEquals(0, await(SimpleResponse.class, l -> sdk.upLoadLocation(31.24, 121.5, l)).errCode);
    }

    @Test
    public void pointsAddUpAndCurrencyFollowsCreditsAndLocks() throws Exception {
        // A user with a Chinese name is signed in to check that non-ASCII names reach the server.
        final CommUser chen = signIn("陈明");
        // Points add up: 5 and then 3 make 8.
        assertEquals(5, await(PointOPResponse.class, l -> sdk.addPoint(1, "f1", 5, "post", l)).currentPoint);
        assertEquals(8, await(PointOPResponse.class, l -> sdk.addPoint(2, "c1", 3, "comment", l)).currentPoint);
        PointResponse points = await(PointResponse.class, l -> sdk.getPointDetail("", l));
        assertEquals(8, points.currentPoint);
        // Point records are newest first: 3, then 5.
        assertEquals(Arrays.asList(3, 5), Arrays.asList(points.result.get(0).getInt("point"), points.result.get(1).getInt("point")));

        // the administrator's side credits 50, then locks 20 of it; a Chinese name reaches the server
        server.creditCurrency(chen.id, 50, "prize");
        // Locking 20 of the 50 credited leaves currency 30 and lockCurrency 20.
        server.lockCurrency(chen.id, 20, "withdrawal");
        // The user name, not the id, selects whose currency details are fetched.
        CurrencyResponse currency = await(CurrencyResponse.class, l -> sdk.getCurrencyDetail(chen.name, l));
        assertEquals(0, currency.errCode);
        assertEquals(30, currency.currency);
        assertEquals(20, currency.lockCurrency);
        // Currency records are newest first: the lock as -20, then the credit of 50.
        assertEquals(Arrays.asList(-20, 50), Arrays.asList(currency.result.get(0).getInt("currency"), currency.result.get(1).getInt("currency")));
        CommUser profile = await(ProfileResponse.class, l -> sdk.fetchUserProfile("", l)).result;
        // The profile reports the same balances.
        assertEquals(30, profile.currency);
        assertEquals(20, profile.lockCurrency);
        // An unknown name gives a non-zero error code.
        assertTrue(await(CurrencyResponse.class, l -> sdk.getCurrencyDetail("nobody", l)).errCode != 0);
    }

    @Test
    public void communityStatusConfigAndUiPayload() throws Exception {
        signIn("bob");
        signIn("alice");
        post("#News# today", "news");
        StatusResponse status = await(StatusResponse.class, l -> sdk.fetchStatus(l));
        // The community counts 1 feed, 2 users and 1 topic.
        assertEquals(Arrays.asList(1, 2, 1), Arrays.asList(status.feedCount, status.userCount, status.topicCount));
        assertEquals(1, await(GuestStatusResponse.class, l -> sdk.fetchCommunitystatus(l)).guestStatus);
        // The policy is set to IMG_SERVER_BAICHUAN before loading the config, so the assertion
        // shows that the config resets it to IMG_SERVER_UMENG.
        CommConfig.setUploadPolicy(HttpProtocol.IMG_SERVER_BAICHUAN);
        assertEquals(0, await(ConfigResponse.class, l -> sdk.initCommConfig(l)).errCode);
        assertEquals(HttpProtocol.IMG_SERVER_UMENG, CommConfig.getUploadPolicy());
        // The feed length limit of 300 comes from the loaded config.
        assertEquals(300, CommConfig.getConfig().mFeedLen);
        sdk.upLoadUI("{\"theme\":\"dark\"}");
    }

    @Test
    public void openCommunityAndFirstLoginOpenTheirScreens() throws Exception {
        // A plain Activity is built through Robolectric so started intents can be read from its
        // shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.openCommunity(activity);
        // The shadow records each started intent; getNextStartedActivity returns them in order,
        // and null when none is left.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityMainActivity.class.getName(), main.getComponent().getClassName());

        // the settings screen opens for a first login only
        final CommUser user = new CommUser();
        user.name = "newcomer";
        user.sourceUid = "newcomer-account";
        // The same user registers twice, so only the first pass is a first login.
        for (int i = 0; i < 2; i++) {
            LoginResponse response = await(LoginResponse.class, l -> sdk.register(user, l));
            // The strategy decides from the login response whether to open the settings screen.
            new SettingLoginResultStrategy().onLoginResult(activity, user, response, 0);
            Intent settings = shadowOf(activity).getNextStartedActivity();
            if (i == 0) {
                assertNotNull(settings);
                assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
                // The settings intent carries the registered user as a parcelable "user" extra.
                assertEquals(response.result.id, ((CommUser) settings.getParcelableExtra("user")).id);
            } else {
                // The second registration opens no screen.
                assertEquals(null, settings);
            }
        }
    }
}
