/*
 * Topic bean stored in the ActiveAndroid table "topic" and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order, starting
 * with BaseBean's fields through super. Identity for equals and hashCode comes from id alone, and
 * saving a topic also saves its images through saveOthers.
 */
package com.umeng.comm.core.beans;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@Table(name = "topic")
public class Topic extends BaseBean{
	// --------数据库字段开始--------//
	@Column
	public String name = "";
	@Column
	public String desc = "";
	@Column
	public String createTime = "";
	public boolean isFocused = false;
	@Column
	public long feedCount;
	@Column
	public long fansCount;
	@Column
	public String icon;
	/**
	 * 话题图集，可能有一张或者多张
	 */
	public List<ImageItem> imageItems = new ArrayList<ImageItem>();

	// ---------数据库字段结束-------//

	public Topic() {
	}
	
	public Topic(String topicName) {
		this.name = topicName;
	}

	private Topic(Parcel in) {
		super(in);
		name = in.readString();
		desc = in.readString();
		createTime = in.readString();
		// Read with readValue because writeToParcel uses writeValue; the boxed Boolean is unboxed
		// into the primitive field here.
		isFocused = (Boolean) in.readValue(Boolean.class.getClassLoader());
		fansCount = in.readLong();
		feedCount = in.readLong();
		icon = in.readString();
		// readList appends into the list created by the field initializer, so the images arrive in
		// the order they were written.
		in.readList(imageItems, ImageItem.class.getClassLoader());
	}

	public void writeToParcel(Parcel out, int flags) {
		// Written in the same order the Parcel constructor reads: base fields, name, desc,
		// createTime, isFocused, fansCount, feedCount, icon, images.
		super.writeToParcel(out, flags);
		out.writeString(name);
		out.writeString(desc);
		out.writeString(createTime);
		out.writeValue(isFocused);
		out.writeLong(fansCount);
		out.writeLong(feedCount);
		out.writeString(icon);
		out.writeList(imageItems);
	}

	public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
		public Topic createFromParcel(Parcel in) {
			return new Topic(in);
		}

		public Topic[] newArray(int size) {
			return new Topic[size];
		}
	};

    @Override
    public String toString() {
        return "Topic [name=" + name + ", desc=" + desc + ", createTime=" + createTime + ", isFocused="
                + isFocused + ", feedCount=" + feedCount + ", fansCount=" + fansCount + ", icon=" + icon
                + ", imageItems=" + imageItems + "]";
    }
    
    @Override
    public int hashCode() {
    	// Only id feeds the hash, so a null id gives 31; this matches equals, which compares ids
    	// alone.
    	int prime = 31;
    	int result = 1;
    	result = prime * result + ((id == null) ? 0 : id.hashCode());
    	return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Topic
        // even with the same id; two topics whose ids are both null are equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Topic other = (Topic) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }


	@Override
	protected void saveOthers() {
		// 保存话题封面
		if (this.imageItems.size() > 0){
			for (ImageItem imageItem : imageItems) {
				imageItem.saveEntity();
			}
		}
	}

	
}
