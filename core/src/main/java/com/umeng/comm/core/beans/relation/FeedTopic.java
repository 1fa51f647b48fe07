/*
 * Stores and reads the links between a feed and its topics in the feed_topic table, one row per
 * feed/topic pair. A caller builds an instance from a feed id and a Topic, then calls saveEntity,
 * which copies the topic's id into the row before writing. deleteById, queryById and
 * queryCountById need only a feed id and act on every row for it.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Column.ConflictAction;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.Topic;

import java.util.List;

@Table(name = "feed_topic")
class FeedTopic extends Model implements DBRelationOP<List<Topic>>{
    /**
     * feed_id and topic_id share one unique group with REPLACE, so saving the same feed/topic pair
     * twice leaves a single row rather than a duplicate.
     */
    @Column(name = "feed_id",  uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String feedId;

    @Column(name = "topic_id", uniqueGroups = {"group"},onUniqueConflicts = {ConflictAction.REPLACE})
    String topicId;

    /**
     * Has no column annotation, so it stays in memory only; saveEntity reads its id and writes
     * nothing when it is null.
     */
    Topic topic;

    protected FeedTopic(){
    }

    protected FeedTopic(String feedId, Topic topic){
        this.feedId = feedId;
        this.topic = topic;
    }

    @Override
    public void saveEntity() {
        if (topic == null) {
            return;
        }
        topicId = topic.id;
        save();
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
        new Delete().from(FeedTopic.class)
                .where("feed_id=?", id).execute();
    }

    /**
     * Joins topic rows whose _id equals topic_id, limited to the given feed's links.
     */
    @Override
    public List<Topic> queryById(String id) {
        return new Select().from(Topic.class)
                .innerJoin(FeedTopic.class).on("topic._id=feed_topic.topic_id")
                .where("feed_topic.feed_id=?", id).execute();
    }

    @Override
    public int queryCountById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return new Select().from(FeedTopic.class)
                .where("feed_id=?",  id).count();
    }


}
