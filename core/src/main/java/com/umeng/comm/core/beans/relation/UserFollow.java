/*
 * Stores who follows whom in user_follow, one row per (user_id, follow_id), and returns the
 * followed users. A caller passes the follower's id and the followed CommUser, and saveEntity
 * copies that user's id into follow_id before writing. deleteById removes one link, always from
 * the logged-in user taken from CommConfig. queryById and queryCountById select by user_id.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Column.ConflictAction;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

@Table(name = "user_follow")
class UserFollow extends Model implements DBRelationOP<List<CommUser>>{
    @Column(name = "user_id",  uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String userId;

    @Column(name = "follow_id", uniqueGroups = {"group"},onUniqueConflicts = {ConflictAction.REPLACE})
    String followId;

    /**
     * Not a column, so it lives in memory only; when it is null, saveEntity writes nothing.
     */
    CommUser user = null;

    protected UserFollow(){
    }

    protected UserFollow(String userId, CommUser user){
        this.userId = userId;
        this.user = user;
    }

    @Override
    public void saveEntity() {
        if (user == null) {
            return;
        }
        followId = user.id;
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
        // Only the logged-in user's row pointing at id is deleted. For example, with logged-in
        // "u1" and id "u2", the row ("u1","u2") goes while other users' follows of "u2" remain.
        String loginedUserId = CommConfig.getConfig().loginedUser.id;
        new Delete().from(this.getClass()).where("user_id=?", loginedUserId).and("follow_id=?",id).execute();
    }

    /**
     * Returns the users whose _id matches follow_id in rows where the given id is the follower.
     */
    @Override
    public List<CommUser> queryById(String id) {
        return new Select().from(CommUser.class)
                .innerJoin(UserFollow.class).on("user._id = user_follow.follow_id")
                .where("user_follow.user_id=?", id).execute();
    }

    @Override
    public int queryCountById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return new Select().from(UserFollow.class)
                .where("user_id=?",  id).count();
    }
}
