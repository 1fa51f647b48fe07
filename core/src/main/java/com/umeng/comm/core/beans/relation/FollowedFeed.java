/*
 * Keeps a list of feed ids in the followed_feed table and reads back the matching FeedItem rows in
 * save order. Each instance holds one feed id, and saveEntity writes it inside an ActiveAndroid
 * transaction. deleteById and queryCountById filter on feed_id, doing nothing or returning 0 for
 * an empty or null id, and queryById joins on feeditem._id.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.ActiveAndroid;
import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Column.ConflictAction;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

@Table(name = "followed_feed")
class FollowedFeed extends Model implements DBRelationOP<List<FeedItem>> {
    /**
     * Unique with REPLACE: re-saving an id deletes the old row and inserts a new one with a new
     * Id. For example, saving A, then B, then A again gives the order B, A in queryById.
     */
    @Column(name = "feed_id", uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String feedId;

    protected FollowedFeed() {
    }

    protected FollowedFeed(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public void saveEntity() {
        ActiveAndroid.beginTransaction();
        try {
            save();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }
    }

    @Override
    public final long updateEntity(String id, String[] field_names, String[] field_values) {
        return save();
    }

    @Override
    public void deleteById(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        new Delete().from(FollowedFeed.class).where("feed_id=?", id).execute();
    }

    /**
     * The id argument is not read. Every followed_feed row joined to its FeedItem is returned,
     * lowest Id first.
     */
    @Override
    public List<FeedItem> queryById(String id) {
        return new Select().from(FeedItem.class)
                .innerJoin(FollowedFeed.class).on("feeditem._id=followed_feed.feed_id")
                .orderBy("followed_feed.Id ASC")
                .execute();
    }

    @Override
    public int queryCountById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return new Select().from(FollowedFeed.class)
                .where("feed_id=?", id).count();
    }
}
