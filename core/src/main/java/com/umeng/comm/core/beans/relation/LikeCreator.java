/*
 * Links a like to the user who created it in the like_creator table and reads that user back. The
 * constructor takes both ids and saveEntity writes them as given. deleteById, queryById and
 * queryCountById all select by like_id.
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

@Table(name = "like_creator")
class LikeCreator extends Model implements DBRelationOP<CommUser> {
    /**
     * like_id and creator_id share one unique group with REPLACE, so re-saving the same pair keeps
     * a single row.
     */
    @Column(name = "like_id", uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String likeId;

    @Column(name = "creator_id", uniqueGroups = {"group"}, onUniqueConflicts = {ConflictAction.REPLACE})
    String creatorId;

    protected LikeCreator() {
    }

    protected LikeCreator(String likeId, String creatorId) {
        this.likeId = likeId;
        this.creatorId = creatorId;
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
        // Called on a LikeCreator, getClass() resolves to this table, and every row with that
        // like_id is removed.
        new Delete().from(this.getClass()).where("like_id=?", id).execute();
    }

    /**
     * Joins user rows on _id = creator_id for the given like and takes only the first match
     * through executeSingle, so a like with several creator rows still yields one user.
     */
    @Override
    public CommUser queryById(String id) {
        return new Select().from(CommUser.class)
                .innerJoin(LikeCreator.class).on("user._id=like_creator.creator_id")
                .where("like_creator.like_id=?", id).executeSingle();
    }

    @Override
    public int queryCountById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        // Counts the creator rows of the given like, the key the other methods use.
        return new Select().from(LikeCreator.class)
                .where("like_id=?", id).count();
    }

}
