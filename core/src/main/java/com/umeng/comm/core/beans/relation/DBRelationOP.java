package com.umeng.comm.core.beans.relation;

import com.umeng.comm.core.beans.DBBeanOP;

/**
 * interface of some entity relation database operation
 * 
 *
 * @param <T>
 */
public interface DBRelationOP<T> extends DBBeanOP {
	
	/**
	 * get the relation with the id
	 * 
	 * @param id
	 * @return
	 */
	T queryById(String id);

	/**
	 * delete the entity by the relation with the id
	 * 
	 * @param id
	 */
	void deleteById(String id);
	
	/**
	 * query the count by the relation with the id
	 * @param id
	 * @return
	 */
	int queryCountById(String id);
}
