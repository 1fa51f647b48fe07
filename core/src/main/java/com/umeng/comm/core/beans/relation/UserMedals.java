/*
 * Keeps which medals each user holds as (user_id, medal_id) rows in the user_medals table through
 * ActiveAndroid, and reads them back as Medal objects by joining with the medal table. Both
 * columns sit in one unique group with REPLACE on conflict, so saving a pair that already exists
 * replaces that row instead of adding a second.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.Medal;

import java.util.List;

/**
 * 用户拥有勋章的DB操作类
 */
@Table(name = "user_medals")
class UserMedals extends Model implements DBRelationOP<List<Medal>>{

	/**
	 * 用户ID
	 */
    @Column(name = "user_id", uniqueGroups = {"group"}, onUniqueConflicts = {Column.ConflictAction.REPLACE})
    String userId;

    /**
     * 勋章ID
     */
    @Column(name = "medal_id", uniqueGroups = {"group"}, onUniqueConflicts = {Column.ConflictAction.REPLACE})
    String medalId;

    /**
     * ActiveAndroid builds objects for rows read from the database through a no-argument
     * constructor.
     */
    protected UserMedals() {
        super();
    }

    protected UserMedals(String userId, String medalId) {
        this.userId = userId;
        this.medalId = medalId;
    }

    @Override
    public void saveEntity() {
        // A relation without a medal ID is skipped, so no row is written.
        if(TextUtils.isEmpty(medalId))
            return;
        save();
    }

    @Override
    public final long updateEntity(String id, String[] field_names, String[] field_values) {
        // The arguments are not used; the current userId and medalId are saved as they are.
        return save();
    }

    @Override
    public void deleteById(String id) {
        if(TextUtils.isEmpty(id))
            return;

        // Deletes all medal rows of the user, not a single pair.
        new Delete().from(this.getClass()).where("user_id=?", id).execute();
    }

    @Override
    public List<Medal> queryById(String id) {
        // Id is the key ActiveAndroid adds to each table, so medals come back in the order their
        // relation rows were written.
        return new Select().
                from(Medal.class).innerJoin(UserMedals.class).
                on("medal._id = user_medals.medal_id").
                where("user_medals.user_id=?", id).
                orderBy("user_medals.Id ASC").
                execute();
    }

    @Override
    public int queryCountById(String id) {
		if (TextUtils.isEmpty(id)) {
			// An empty id gives 0 without running a query.
			return 0;
		}
    	return new Select().from(UserMedals.class).where("user_id=?", id).count();
    }
}
