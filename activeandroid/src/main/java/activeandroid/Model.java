/*
 * Base class that maps an object to one row through reflection. save and loadFromCursor both walk
 * the TableInfo that Cache gives for the runtime class, converting each column field between Java
 * and SQLite values. mId ties the object to its row, so a second save updates instead of
 * inserting. Booleans travel as 1/0 integers in both directions.
 */
package activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

/**
 * A row of the table its @Table names; its @Column fields are the columns.
 */
public abstract class Model {
	/** 行id，未保存也未读出时为null */
	private Long mId;
	
	/** 
	 * Inserts the row, or updates it when it was saved or read before. A unique group with ON
	 * CONFLICT REPLACE replaces the conflicting row.
	 * @return the row id, -1 when the insert failed
	 */
	public long save() {
		TableInfo tableInfo = Cache.getTableInfo(getClass());
		SQLiteDatabase db = Cache.openDatabase();
		ContentValues values = new ContentValues();
		for (Field field : tableInfo.getFields()) {
			String name = tableInfo.getColumnName(field);
			Object value = getValue(field);
			// Every stored field is written, null included. An insert that replaces a conflicting
			// row therefore leaves NULL in the columns this object left null; e.g. saving a new
			// comment with only id and likeCount set clears the old row's text.
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof String) {
				values.put(name, (String) value);
			} else if (value instanceof Integer) {
				values.put(name, (Integer) value);
			} else if (value instanceof Long) {
				values.put(name, (Long) value);
			} else if (value instanceof Boolean) {
				values.put(name, (Boolean) value ? 1 : 0);
			} else if (value instanceof Float) {
				values.put(name, (Float) value);
			} else if (value instanceof Double) {
				values.put(name, (Double) value);
			}
		}
		
		if (mId == null) {
			long id = db.insert(tableInfo.getTableName(), null, values);
			// insert returns -1 on failure; mId stays null so a later save tries inserting again.
			if (id != -1) {
				mId = id;
			}
			return id;
		}
		// Matches on the id column named by @Table, using the id kept from the insert or from
		// loadFromCursor. That id is returned whatever the update changed.
		db.update(tableInfo.getTableName(), values, tableInfo.getIdName() + "=?",
				new String[] { mId.toString() });
		return mId;
	}
	
	/** 
	 * Fills the id and the fields from the current row; columns absent from the row are skipped.
	 */
	public final void loadFromCursor(Cursor cursor) {
		TableInfo tableInfo = Cache.getTableInfo(getClass());
		mId = cursor.getLong(cursor.getColumnIndexOrThrow(tableInfo.getIdName()));
		for (Field field : tableInfo.getFields()) {
			int index = cursor.getColumnIndex(tableInfo.getColumnName(field));
			if (index == -1) {
				continue;
			}
			Class<?> type = field.getType();
			Object value;
			if (cursor.isNull(index)) {
				// 基本类型保留默认值
				if (type.isPrimitive()) {
					continue;
				}
				value = null;
			} else if (type == String.class) {
				value = cursor.getString(index);
			} else if (type == int.class || type == Integer.class) {
				value = cursor.getInt(index);
			} else if (type == long.class || type == Long.class) {
				value = cursor.getLong(index);
			} else if (type == boolean.class || type == Boolean.class) {
				value = cursor.getInt(index) != 0;
			} else if (type == float.class || type == Float.class) {
				value = cursor.getFloat(index);
			} else {
				// TableInfo keeps only the types in SQLiteUtils' table, so the remaining case is
				// double or Double.
				value = cursor.getDouble(index);
			}
			setValue(field, value);
		}
	}
	
	private Object getValue(Field field) {
		try {
			return field.get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
	
	private void setValue(Field field, Object value) {
		try {
			field.set(this, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
