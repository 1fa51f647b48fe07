/*
 * Reads a model class's @Table and @Column annotations once through reflection. It keeps the table
 * name, the id column name and an ordered field-to-column map, which Model, From and SQLiteUtils
 * then use to build rows, queries and CREATE TABLE statements.
 */
package activeandroid;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.util.SQLiteUtils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of a model class: its name, id column and the fields stored as columns.
 */
public final class TableInfo {
	private final String mTableName;
	private final String mIdName;
	private final Map<Field, String> mColumnNames = new LinkedHashMap<Field, String>();
	
	public TableInfo(Class<? extends Model> type) {
		Table table = type.getAnnotation(Table.class);
		// A class without @Table makes table null, and this line throws NullPointerException.
		mTableName = table.name();
		mIdName = table.id();
		
		// 父类的列在前，继承的@Column字段（如BaseBean的id）也存储
		List<Class<?>> classes = new ArrayList<Class<?>>();
		// Walks up to Model itself, inserting each class at the front. For TestUser the list
		// becomes TestBean, TestUser, so _id comes before name.
		for (Class<?> clazz = type; clazz != Model.class; clazz = clazz.getSuperclass()) {
			classes.add(0, clazz);
		}
		for (Class<?> clazz : classes) {
			for (Field field : clazz.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				// 只存字符串和基本类型的字段
				if (column == null || SQLiteUtils.getSQLiteType(field.getType()) == null) {
					continue;
				}
				field.setAccessible(true);
				mColumnNames.put(field, TextUtils.isEmpty(column.name()) ? field.getName() : column.name());
			}
		}
	}
	
	public String getTableName() {
		return mTableName;
	}
	
	public String getIdName() {
		return mIdName;
	}
	
	public Collection<Field> getFields() {
		return mColumnNames.keySet();
	}
	
	public String getColumnName(Field field) {
		return mColumnNames.get(field);
	}
}
