/*
 * Data holder for one medal, mapped to the medal table as four text columns, with no behaviour.
 */
package com.umeng.comm.core.beans;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

/**
 * 勋章
 */
@Table(name = "medal")
public class Medal extends BaseBean {
	@Column
	public String name;
	@Column
	public String desc;
	@Column
	public String imgUrl;
	/**
	 * 勋章的分类
	 */
	@Column
	public String classify;

	public Medal() {
	}
}
