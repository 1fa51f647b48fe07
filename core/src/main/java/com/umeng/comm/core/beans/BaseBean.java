/*
 * Subclasses extend this to get a stored _id column and Parcel support. super.writeToParcel and
 * the Parcel constructor handle id first, so subclass writes and reads must follow it in the same
 * order.
 */
package com.umeng.comm.core.beans;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Column.ConflictAction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 所有数据库实体的基类。id是服务器返回的id，保存在_id列中，重复的id会替换原有的行
 */
public abstract class BaseBean extends Model implements Parcelable {

	@Column(name = "_id", uniqueGroups = { "_id" }, onUniqueConflicts = { ConflictAction.REPLACE })
	public String id;

	public BaseBean() {
	}

	protected BaseBean(Parcel in) {
		id = in.readString();
	}

	/**
	 * 保存实体，然后保存与之相关的数据
	 */
	public void saveEntity() {
		// save runs first so the bean's own row exists before saveOthers stores its related data.
		save();
		saveOthers();
	}

	/**
	 * 保存实体之后调用，子类在这里保存相关的数据
	 */
	protected void saveOthers() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
	}
}
