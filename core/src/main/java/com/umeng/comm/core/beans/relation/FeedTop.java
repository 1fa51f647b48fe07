/*
 * Link table pairing a feed id with a top id. queryById and queryCountById look up feeds by
 * top_id, while deleteById removes rows by feed_id, so the argument names a different column in
 * each.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

@Table(name = "feed_top")
class FeedTop extends Model implements DBRelationOP<List<FeedItem>> {

	/**
	 * feed_id and top_id form one unique pair; re-saving it replaces the row.
	 */
	@Column(name = "feed_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String feedId;

	@Column(name = "top_id", uniqueGroups = { "group" }, onUniqueConflicts = { Column.ConflictAction.REPLACE })
	String topId;

	protected FeedTop() {
	}

	protected FeedTop(String feedId, String topId) {
		this.feedId = feedId;
		this.topId = topId;
	}

	@Override
	public void saveEntity() {
		save();
	}

	@Override
	public void deleteById(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		new Delete().from(FeedTop.class).where("feed_id=?", id).execute();
	}

	@Override
	public List<FeedItem> queryById(String id) {
	    // Returns all feeds linked to the given top id, joined on the feed table's _id.
	    return new Select().from(FeedItem.class).innerJoin(FeedTop.class)
                .on("feeditem._id = feed_top.feed_id")
                .where("feed_top.top_id=?", id)
                .execute();
	}
	
	@Override
	public int queryCountById(String id) {
		if (TextUtils.isEmpty(id)) {
			return 0;
		}
		return new Select().from(FeedTop.class).where("top_id=?", id).count();
	}

	@Override
	public final long updateEntity(String id, String[] field_names, String[] field_values) {
		return save();
	}
}
