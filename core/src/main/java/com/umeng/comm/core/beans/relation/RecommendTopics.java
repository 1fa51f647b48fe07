/*
 * Keeps an ordered list of topic ids in the recommend_topics table and reads back the matching
 * Topic rows. Each instance carries one topic id, and saveEntity writes it inside an ActiveAndroid
 * transaction. deleteById and queryCountById filter on topic_id, doing nothing or returning 0 for
 * an empty or null id. queryById joins on topic._id in save order.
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

import com.umeng.comm.core.beans.Topic;

import java.util.List;

@Table(name = "recommend_topics")
class RecommendTopics extends Model implements DBRelationOP<List<Topic>> {
    /**
     * Unique with REPLACE: saving topics T1, T2, then T1 again keeps two rows, with T1 given the
     * newer Id, so queryById returns T2 before T1.
     */
    @Column(name = "topic_id", uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String topicId;

    protected RecommendTopics() {
    }

    protected RecommendTopics(String topicId) {
        this.topicId = topicId;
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
        new Delete().from(RecommendTopics.class).where("topic_id=?", id).execute();
    }

    /**
     * The id argument is not read. Every recommend_topics row is joined to its Topic and ordered
     * by this table's Id ascending.
     */
    @Override
    public List<Topic> queryById(String id) {
        return new Select().from(Topic.class)
                .innerJoin(RecommendTopics.class).on("topic._id=recommend_topics.topic_id")
                .orderBy("recommend_topics.Id ASC")
                .execute();
    }

    @Override
    public int queryCountById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return new Select().from(RecommendTopics.class)
                .where("topic_id=?", id).count();
    }
}
