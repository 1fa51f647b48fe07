/*
 * Stored bean for the user table, plus parcel support. Only the @Column fields between the markers
 * become columns; gender, source and medals live in memory only. The parcel holds id, then each
 * column field, then gender and source, and the private constructor reads them back in that same
 * order.
 */
package com.umeng.comm.core.beans;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区用户
 */
@Table(name = "user")
public class CommUser extends BaseBean {
	// --------数据库字段开始--------//
	@Column
	public String name;
	@Column
	public String iconUrl;
	@Column
	public int age;
	@Column
	public int level;
	@Column
	public String levelTitle;
	/**
	 * 积分
	 */
	@Column
	public int point;
	@Column(name = "currency")
	public int currency;
	/**
	 * The explicit name makes the column lock_currency rather than lockCurrency; for currency it
	 * matches the field name anyway.
	 */
	@Column(name = "lock_currency")
	public int lockCurrency;
	@Column
	public String customField;
	/**
	 * 用户在第三方平台（source）上的id
	 */
	@Column
	public String sourceUid;
	@Column
	public boolean isFollowed;
	@Column
	public int fansCount;
	@Column
	public int followCount;
	@Column
	public int feedCount;
	// ---------数据库字段结束-------//

	public Gender gender = Gender.MALE;
	/**
	 * 用户来源的平台
	 */
	public Source source;
	/**
	 * Not written to the parcel, so a copy made through CREATOR has an empty list.
	 */
	public List<Medal> medals = new ArrayList<Medal>();

	public CommUser() {
	}

	private CommUser(Parcel in) {
		// 读取顺序与writeToParcel一致
		super(in);
		name = in.readString();
		iconUrl = in.readString();
		age = in.readInt();
		level = in.readInt();
		levelTitle = in.readString();
		point = in.readInt();
		currency = in.readInt();
		lockCurrency = in.readInt();
		customField = in.readString();
		sourceUid = in.readString();
		// isFollowed travels as 1 or 0 because it is written with writeInt.
		isFollowed = in.readInt() == 1;
		fansCount = in.readInt();
		followCount = in.readInt();
		feedCount = in.readInt();
		// The initializer's MALE is overwritten here by the written value, which is null if gender
		// was set to null.
		gender = (Gender) in.readSerializable();
		source = (Source) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(name);
		out.writeString(iconUrl);
		out.writeInt(age);
		out.writeInt(level);
		out.writeString(levelTitle);
		out.writeInt(point);
		out.writeInt(currency);
		out.writeInt(lockCurrency);
		out.writeString(customField);
		out.writeString(sourceUid);
		out.writeInt(isFollowed ? 1 : 0);
		out.writeInt(fansCount);
		out.writeInt(followCount);
		out.writeInt(feedCount);
		out.writeSerializable(gender);
		out.writeSerializable(source);
	}

	/**
	 * Parcelable requires this static CREATOR field; createFromParcel runs the private
	 * constructor.
	 */
	public static final Parcelable.Creator<CommUser> CREATOR = new Parcelable.Creator<CommUser>() {
		public CommUser createFromParcel(Parcel in) {
			return new CommUser(in);
		}

		public CommUser[] newArray(int size) {
			return new CommUser[size];
		}
	};

	/**
	 * 性别
	 */
	public enum Gender {
		MALE, FEMALE
	}

	/**
	 * 用户名内容的规则
	 */
	public enum USERNAME_RULE {
		/**
		 * 默认规则：中英文、数字、下划线
		 */
		DEFAULT,
		/**
		 * 任意字符
		 */
		ANY
	}

	/**
	 * 用户名长度的规则
	 */
	public enum USERNAME_LEN_RULE {
		/**
		 * 默认长度限制
		 */
		DEFAULT,
		/**
		 * 不限长度
		 */
		ANY
	}
}
