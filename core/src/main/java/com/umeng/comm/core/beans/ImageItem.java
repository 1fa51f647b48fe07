/*
 * Holds the three URLs of one image, kept as a row of the image_item table and passed between
 * Android components as a Parcelable. The parcel constructor and writeToParcel must handle fields
 * in the same order: the BaseBean part first, then thumbnail, middle and origin.
 */
package com.umeng.comm.core.beans;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片的三种尺寸的url
 */
@Table(name = "image_item")
public class ImageItem extends BaseBean {
	/**
	 * 缩略图
	 */
	@Column
	public String thumbnail;
	/**
	 * 中图
	 */
	@Column
	public String middleImageUrl;
	/**
	 * 原图
	 */
	@Column
	public String originImageUrl;

	public ImageItem() {
	}

	public ImageItem(String thumbnail, String middle, String origin) {
		this.thumbnail = thumbnail;
		this.middleImageUrl = middle;
		this.originImageUrl = origin;
	}

	/**
	 * Reached only through CREATOR. Reading must mirror writeToParcel field for field, or every
	 * later value shifts into the wrong field.
	 */
	private ImageItem(Parcel in) {
		super(in);
		thumbnail = in.readString();
		middleImageUrl = in.readString();
		originImageUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(thumbnail);
		out.writeString(middleImageUrl);
		out.writeString(originImageUrl);
	}

	public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
		public ImageItem createFromParcel(Parcel in) {
			return new ImageItem(in);
		}

		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};
}
