/*
 * Tests the relation helpers built by EntityRelationFactory against an ActiveAndroid database
 * running under Robolectric. Each test saves entity rows through small builders, links them with
 * factory-made relation objects whose saveEntity writes the link, then reads the links back
 * through queryById, queryCountById and deleteById on new argument-less factory instances. The
 * cases cover full round trips, replacement on repeated ids and pairs, null targets, empty or null
 * ids, and joins that return only linked rows. The last test changes the logged-in user shared
 * through CommConfig and puts a blank user back before it ends.
 */
package com.umeng.comm.core.beans.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import activeandroid.ActiveAndroid;
import activeandroid.query.Select;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Medal;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.DbConstants;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityRelationTest {

    @Before
    public void openDb() {
        // The database is set up before every test with all seven model classes registered, so
        // every later saveEntity and Select in a test has its tables.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication(), DbConstants.DB_NAME,
                DbConstants.DB_VERSION, CommUser.class, FeedItem.class, Comment.class, Like.class,
                ImageItem.class, Medal.class, Topic.class);
    }

    /**
     * Saves at once so the user row exists before any relation points at it; saving the same id
     * again replaces the row, as the second test shows.
     */
    private static CommUser user(String id, String name) {
        CommUser user = new CommUser();
        user.id = id;
        user.name = name;
        user.saveEntity();
        return user;
    }

    /**
     * The comment is saved with only its creator set; reply fields are assigned by callers
     * afterwards.
     */
    private static Comment comment(String id, String text, CommUser creator) {
        Comment comment = new Comment();
        comment.id = id;
        comment.text = text;
        comment.creator = creator;
        comment.saveEntity();
        return comment;
    }

    @Test
    public void savesFeedWithRelationsThenQueriesCountsAndDeletes() {
        CommUser author = user("u1", "author");
        CommUser fan = user("u2", "fan");
        CommUser friend = user("u3", "friend");

        FeedItem feed = new FeedItem();
        feed.id = "f1";
        feed.text = "hello";
        feed.saveEntity();

        Topic topic = new Topic("travel");
        topic.id = "t1";
        topic.imageItems.add(new ImageItem("s.jpg", "m.jpg", "o.jpg"));
        topic.saveEntity();

        Comment child = comment("c0", "first", friend);
        Comment reply = comment("c1", "re", fan);
        reply.replyUser = friend;
        reply.childComment = child;
        Like like = new Like();
        like.id = "l1";
        like.creator = fan;
        like.saveEntity();

        // Each relation pairs the feed with one target, and saveEntity writes that link after both
        // sides already exist.
        EntityRelationFactory.createFeedCreator(feed, author).saveEntity();
        EntityRelationFactory.createFeedTopic(feed, topic).saveEntity();
        EntityRelationFactory.createFeedComment(feed, reply).saveEntity();
        EntityRelationFactory.createFeedLike(feed, like).saveEntity();
        EntityRelationFactory.createFeedFriends(feed, friend).saveEntity();

        // Keys differ by direction: the feed creator is looked up by feed id "f1", but
        // queryCountById on the next line takes the user id "u1" and counts the one feed that user
        // wrote.
        assertEquals("author", EntityRelationFactory.createFeedCreator().queryById("f1").name);
        assertEquals(1, EntityRelationFactory.createFeedCreator().queryCountById("u1"));
        List<Topic> topics = EntityRelationFactory.createFeedTopic().queryById("f1");
        assertEquals("travel", topics.get(0).name);
        // The image was only added to the topic's imageItems list, so this count of 1 shows that
        // saving the topic also stored its image row.
        assertEquals(1, new Select().from(ImageItem.class).where("originImageUrl=?", "o.jpg").count());
        List<Comment> comments = EntityRelationFactory.createFeedComment().queryById("f1");
        assertEquals(1, comments.size());
        assertEquals("re", comments.get(0).text);
        assertEquals("fan", comments.get(0).creator.name);
        assertEquals("friend", comments.get(0).replyUser.name);
        assertEquals("friend", EntityRelationFactory.createCommentCreator().queryById("c0").name);
        assertEquals(1, EntityRelationFactory.createCommentCreator().queryCountById("c0"));
        // An unknown id gives a count of 0 rather than an error.
        assertEquals(0, EntityRelationFactory.createCommentCreator().queryCountById("no-such"));
        List<Like> likes = EntityRelationFactory.createFeedLike().queryById("f1");
        assertEquals("fan", likes.get(0).creator.name);
        // No like-creator relation is saved here; the count of 1 rests only on the Like saved with
        // its creator set.
        assertEquals(1, EntityRelationFactory.createLikeCreator().queryCountById("l1"));
        assertEquals("friend", EntityRelationFactory.createFeedFriends().queryById("f1").get(0).name);
        assertEquals(1, EntityRelationFactory.createFeedComment().queryCountById("f1"));
        assertEquals(1, EntityRelationFactory.createFeedLike().queryCountById("f1"));
        assertEquals(1, EntityRelationFactory.createFeedFriends().queryCountById("f1"));

        // Every relation kind is deleted by feed id. Afterwards the single-result creator query
        // returns null, while the list queries return empty lists, not null.
        EntityRelationFactory.createFeedCreator().deleteById("f1");
        EntityRelationFactory.createFeedTopic().deleteById("f1");
        EntityRelationFactory.createFeedComment().deleteById("f1");
        EntityRelationFactory.createFeedLike().deleteById("f1");
        EntityRelationFactory.createFeedFriends().deleteById("f1");
        assertNull(EntityRelationFactory.createFeedCreator().queryById("f1"));
        assertTrue(EntityRelationFactory.createFeedTopic().queryById("f1").isEmpty());
        assertTrue(EntityRelationFactory.createFeedComment().queryById("f1").isEmpty());
        assertEquals(0, EntityRelationFactory.createFeedLike().queryCountById("f1"));
        assertEquals(0, EntityRelationFactory.createFeedFriends().queryCountById("f1"));
    }

    @Test
    public void repeatedIdsAndPairsReplaceTheirRow() {
        // Two saves under id "u1" leave one row holding the later name "new".
        user("u1", "old");
        user("u1", "new");
        assertEquals(1, new Select().from(CommUser.class).where("_id=?", "u1").count());
        assertEquals("new", ((CommUser) new Select().from(CommUser.class).where("_id=?", "u1").executeSingle()).name);

        FeedItem feed = new FeedItem();
        feed.id = "f1";
        Topic topic = new Topic("t");
        topic.id = "t1";
        // The feed and topic are never saved as entities, yet the link is stored; saving the same
        // pair twice still counts 1.
        EntityRelationFactory.createFeedTopic(feed, topic).saveEntity();
        EntityRelationFactory.createFeedTopic(feed, topic).saveEntity();
        assertEquals(1, EntityRelationFactory.createFeedTopic().queryCountById("f1"));
    }

    @Test
    public void nullTargetsSaveNothingAndEmptyIdsAreIgnored() {
        FeedItem feed = new FeedItem();
        feed.id = "f1";
        // A null target saves no link and throws nothing, so all three counts for "f1" stay 0.
        EntityRelationFactory.createFeedComment(feed, null).saveEntity();
        EntityRelationFactory.createFeedFriends(feed, null).saveEntity();
        EntityRelationFactory.createFeedTopic(feed, null).saveEntity();
        assertEquals(0, EntityRelationFactory.createFeedComment().queryCountById("f1"));
        assertEquals(0, EntityRelationFactory.createFeedFriends().queryCountById("f1"));
        assertEquals(0, EntityRelationFactory.createFeedTopic().queryCountById("f1"));

        EntityRelationFactory.createFeedCreator(feed, user("u1", "a")).saveEntity();
        // Deleting by an empty or null id removes nothing, so the creator link for "u1" survives,
        // and counting by "" or null gives 0.
        EntityRelationFactory.createFeedCreator().deleteById("");
        EntityRelationFactory.createFeedCreator().deleteById(null);
        assertEquals(1, EntityRelationFactory.createFeedCreator().queryCountById("u1"));
        assertEquals(0, EntityRelationFactory.createFeedCreator().queryCountById(""));
        assertEquals(0, EntityRelationFactory.createUserFans().queryCountById(null));
    }

    @Test
    public void joinsReturnOnlyLinkedRows() {
        // u3 is saved but never linked, so it must not show up in any join below.
        CommUser me = user("u1", "me");
        CommUser followed = user("u2", "followed");
        user("u3", "stranger");
        FeedItem feed = new FeedItem();
        feed.id = "f1";
        FeedItem other = new FeedItem();
        other.id = "f2";
        Comment mine = comment("c1", "on f1", me);
        Comment elsewhere = comment("c2", "on f2", me);
        // Each feed gets its own comment, and querying "f1" returns only c1, not c2 from "f2".
        EntityRelationFactory.createFeedComment(feed, mine).saveEntity();
        EntityRelationFactory.createFeedComment(other, elsewhere).saveEntity();
        List<Comment> comments = EntityRelationFactory.createFeedComment().queryById("f1");
        assertEquals(1, comments.size());
        assertEquals("c1", comments.get(0).id);
        // replyUser was never set on c1, so the join leaves it null.
        assertNull(comments.get(0).replyUser);

        // the users that u1 follows, the same rows queryCountById counts
        EntityRelationFactory.createUserFollow("u1", followed).saveEntity();
        List<CommUser> follows = EntityRelationFactory.createUserFollow().queryById("u1");
        assertEquals(1, EntityRelationFactory.createUserFollow().queryCountById("u1"));
        assertEquals(1, follows.size());
        assertEquals("followed", follows.get(0).name);
        // The follow is deleted by the followed user's id "u2" with the logged-in user set to u1,
        // after which u1's follow count drops from 1 to 0.
        CommConfig.getConfig().loginedUser = me;
        EntityRelationFactory.createUserFollow().deleteById("u2");
        assertEquals(0, EntityRelationFactory.createUserFollow().queryCountById("u1"));
        // A blank user goes back into the shared config so u1 does not stay logged in for later
        // tests.
        CommConfig.getConfig().loginedUser = new CommUser();
    }
}
