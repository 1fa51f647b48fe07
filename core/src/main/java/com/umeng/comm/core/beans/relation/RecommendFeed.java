/*
 * Keeps an ordered list of feed ids in the recommend_feed table and returns the matching FeedItem
 * rows. Each instance carries one feed id, which saveEntity writes inside an ActiveAndroid
 * transaction. deleteById and queryCountById filter on feed_id, doing nothing or returning 0 for
 * an empty or null id. queryById joins the rows to feeditem by _id in insertion order.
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

@Table(name = "recommend_feed")
class RecommendFeed extends Model implements DBRelationOP<List<FeedItem>> {
    /**
     * Unique with REPLACE: saving an id already present replaces its row with a fresh Id, so each
     * feed appears once and the latest save sorts last.
     */
    @Column(name = "feed_id", uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String feedId;

    protected RecommendFeed() {
    }

    protected RecommendFeed(String feedId) {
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
        new Delete().from(RecommendFeed.class).where("feed_id=?", id).execute();
    }

    /**
     * The id argument is not read. All rows are joined to feeditem and returned oldest relation Id
     * first.
     */
    @Override
    public List<FeedItem> queryById(String id) {
        return new Select().from(FeedItem.class)
                .innerJoin(RecommendFeed.class).on("feeditem._id=recommend_feed.feed_id")
                .orderBy("recommend_feed.Id ASC")
                .execute();
    }

    @Override
    public int queryCountById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return new Select().from(RecommendFeed.class)
                .where("feed_id=?", id).count();
    }
}
