/*
 * Records follower pairs in user_fans, one row per (user_id, fans_id), and returns the users
 * listed as fans of a given user. saveEntity writes both ids as given. deleteById clears every row
 * for a user_id, and queryCountById counts those rows, returning 0 for an empty or null id.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Column.ConflictAction;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;

import java.util.List;

@Table(name = "user_fans")
class UserFans extends Model implements DBRelationOP<List<CommUser>>{
    /**
     * Both ids sit in one unique group with REPLACE: saving ("u1","f1") twice keeps one row, while
     * ("u1","f2") adds a second.
     */
    @Column(name = "user_id",  uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String userId;

    @Column(name = "fans_id", uniqueGroups = {"group"},onUniqueConflicts = {ConflictAction.REPLACE})
    String fansId;


    protected UserFans(){
    }

    protected UserFans(String userId, String fansId){
        this.userId = userId;
        this.fansId = fansId;
    }

    @Override
    public void saveEntity() {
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
        new Delete().from(this.getClass()).where("user_id=?", id).execute();
    }

    /**
     * Joins on user._id = fans_id, so the result holds the fan users, not the user whose id is
     * passed.
     */
    @Override
    public List<CommUser> queryById(String id) {
        return new Select().from(CommUser.class)
                .innerJoin(UserFans.class).on("user._id = user_fans.fans_id")
                .where("user_fans.user_id=?", id).execute();
    }

    @Override
    public int queryCountById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return new Select().from(UserFans.class)
                .where("user_id=?",  id).count();
    }
}
