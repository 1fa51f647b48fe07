/*
 * Keeps the topics each user is linked to as (user_id, topic_id) rows in user_topics through
 * ActiveAndroid, and reads them back as Topic objects by joining with the topic table. The two
 * columns form one unique group with REPLACE on conflict, so a repeated pair stays a single row.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.From;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.Topic;

import java.util.List;

@Table(name = "user_topics")
class UserTopics extends Model implements DBRelationOP<List<Topic>>{

    /**
     * Not a column: it only carries the Topic from the constructor to saveEntity, which copies its
     * id into topicId before saving.
     */
    Topic topic;

    @Column(name = "user_id", uniqueGroups = {"group"}, onUniqueConflicts = {Column.ConflictAction.REPLACE})
    String userId;

    @Column(name = "topic_id", uniqueGroups = {"group"}, onUniqueConflicts = {Column.ConflictAction.REPLACE})
    String topicId;

    public UserTopics() {
        super();
    }

    public UserTopics(String userId, Topic topic) {
        this.userId = userId;
        this.topic = topic;
    }

    /**
     * An object made here has no Topic, so saveEntity writes nothing for it; its topicId is what
     * deleteById reads.
     */
    public UserTopics(String userId, String topicId) {
        this.userId = userId;
        this.topicId = topicId;
    }

    @Override
    public void saveEntity() {
        if (topic == null) return;
        topicId = topic.id;
        save();
    }

    @Override
    public final long updateEntity(String id, String[] field_names, String[] field_values) {
        return save();
    }

    @Override
    public void deleteById(String id) {
        if(TextUtils.isEmpty(id))
            return;
        From from = new Delete().from(this.getClass()).where("user_id=?", id);
        // A set topicId adds a topic_id condition to the user filter; without one, the delete
        // covers every topic row of the user.
        if(!TextUtils.isEmpty(topicId)) {
            from = from.where("topic_id=?", topicId);
        }
        from.execute();
    }

    @Override
    public List<Topic> queryById(String id) {
        // Ordered by the relation rows' Id, the key ActiveAndroid adds, so topics follow the order
        // in which their links were written.
        return new Select().
                from(Topic.class).innerJoin(UserTopics.class).
                on("topic._id = user_topics.topic_id").
                where("user_topics.user_id=?", id).
                orderBy("user_topics.Id").
                execute();
    }

    @Override
    public int queryCountById(String id) {
		if (TextUtils.isEmpty(id)) {
			return 0;
		}
    	// Counts relation rows only, without the join used by queryById.
    	return new Select().from(UserTopics.class).where("user_id=?", id).count();
    }
}
