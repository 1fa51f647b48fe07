package com.umeng.comm.core.beans;

/**
 * database operation of one entity
 */
public interface DBBeanOP {

	/**
	 * save the entity into the database
	 */
	void saveEntity();

	/**
	 * update the entity with the id
	 * 
	 * @param id
	 * @param field_names
	 * @param field_values
	 * @return
	 */
	long updateEntity(String id, String[] field_names, String[] field_values);
}
