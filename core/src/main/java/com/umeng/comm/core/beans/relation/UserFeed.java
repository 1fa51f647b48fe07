/*
 * Maps the feed_creator table, where each row pairs a feed_id with a user_id, and reads feeds by
 * user. queryById joins feeditem rows on _id = feed_id for one user_id. queryCountById counts that
 * user's rows, returning 0 for an empty or null id without querying.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Column.ConflictAction;
import activeandroid.annotation.Table;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

@Table(name = "feed_creator")
class UserFeed extends Model implements DBRelationOP<List<FeedItem>>{
    /**
     * Feed的ID
     */
    @Column(name = "feed_id",  uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String feedId;

    /**
     * Unique together with feed_id under REPLACE, so a given feed/user pair is stored at most
     * once.
     */
    @Column(name = "user_id", uniqueGroups = {"group"},onUniqueConflicts = {ConflictAction.REPLACE})
    String userId;



    protected UserFeed(){
    }

    /**
     * Argument order is feed id first, then user id, the reverse of UserFollow's follower-first
     * constructor.
     */
    protected UserFeed(String feedId, String userId){
        this.feedId = feedId;
        this.userId = userId;
    }

    @Override
    public void saveEntity() {

    }

    @Override
    public final long updateEntity(String id, String[] field_names, String[] field_values) {
        return 0;
    }

    @Override
    public void deleteById(String id) {
    }

    @Override
    public List<FeedItem> queryById(String id) {
        return new Select().from(FeedItem.class)
                .innerJoin(UserFeed.class).on("feeditem._id = feed_creator.feed_id")
                .where("feed_creator.user_id=?", id)
                .execute();
    }

    @Override
    public int queryCountById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return new Select().from(UserFeed.class)
                .where("user_id=?",  id).count();
    }

}
