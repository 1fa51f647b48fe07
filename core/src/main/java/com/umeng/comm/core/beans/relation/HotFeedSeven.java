/*
 * Holds one list of feed ids in hot_feed_seven and returns the matching FeedItem rows in the order
 * they were saved. saveEntity writes a single id within an ActiveAndroid transaction. deleteById
 * and queryCountById filter on feed_id, doing nothing or returning 0 for an empty or null id.
 * queryById joins these rows to feeditem on _id.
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

@Table(name = "hot_feed_seven")
class HotFeedSeven extends Model implements DBRelationOP<List<FeedItem>>{
    /**
     * Feed的ID
     */
    @Column(name = "feed_id",  uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String feedId;


    protected HotFeedSeven() {
    }

    protected HotFeedSeven(String feedId) {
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
        new Delete().from(HotFeedSeven.class)
                .where("feed_id=?", id).execute();
    }

    /**
     * The id argument is not read. Every row in this table is joined to its feed and ordered by
     * the relation's Id ascending.
     */
    @Override
    public List<FeedItem> queryById(String id) {
        return new Select().from(FeedItem.class)
                .innerJoin(HotFeedSeven.class).on("feeditem._id=hot_feed_seven.feed_id")
                .orderBy("hot_feed_seven.Id ASC")
                .execute();
    }

    @Override
    public int queryCountById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return new Select().from(HotFeedSeven.class)
                .where("feed_id=?",  id).count();
    }
}
