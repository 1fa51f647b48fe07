/*
 * Data holder for one like, mapped to the like table, with no behaviour beyond its public fields.
 */
package com.umeng.comm.core.beans;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

/**
 * 赞，creator是点赞的用户，feedItem是被赞的Feed（都不存数据库，由关系表关联）
 */
@Table(name = "like")
public class Like extends BaseBean {
	@Column
	public String createTime;

	public CommUser creator;

	public FeedItem feedItem;

	public Like() {
	}
}
