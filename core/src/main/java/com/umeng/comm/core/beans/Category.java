/*
 * Stored bean for the category table: the name, desc and iconUrl columns plus the inherited _id.
 */
package com.umeng.comm.core.beans;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

/**
 * 话题的分类
 */
@Table(name = "category")
public class Category extends BaseBean {
	@Column
	public String name;
	@Column
	public String desc;
	@Column
	public String iconUrl;

	public Category() {
	}
}
