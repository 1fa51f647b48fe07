/*
 * Maps Java field types to SQLite column types and builds CREATE TABLE statements from a
 * TableInfo. TableInfo uses getSQLiteType to decide which @Column fields are stored at all, so
 * this type table also limits what Model.save and loadFromCursor must convert.
 * createTableDefinition adds the id column, one definition per field and one UNIQUE constraint per
 * named group.
 */
package activeandroid.util;

import activeandroid.TableInfo;
import activeandroid.annotation.Column;
import activeandroid.annotation.Column.ConflictAction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SQLiteUtils {
	private static final Map<Class<?>, String> TYPES = new HashMap<Class<?>, String>();
	
	static {
		TYPES.put(String.class, "TEXT");
		TYPES.put(int.class, "INTEGER");
		TYPES.put(Integer.class, "INTEGER");
		TYPES.put(long.class, "INTEGER");
		TYPES.put(Long.class, "INTEGER");
		// boolean 存为 0/1
		TYPES.put(boolean.class, "INTEGER");
		TYPES.put(Boolean.class, "INTEGER");
		TYPES.put(float.class, "REAL");
		TYPES.put(Float.class, "REAL");
		TYPES.put(double.class, "REAL");
		TYPES.put(Double.class, "REAL");
	}
	
	private SQLiteUtils() {
	}
	
	/**
	 * The SQLite type a field of this Java type is stored as, or null when it can't be stored.
	 */
	public static String getSQLiteType(Class<?> type) {
		return TYPES.get(type);
	}
	
	/** 
	 * 建表语句：id列、各字段列，每个uniqueGroup一个UNIQUE约束
	 */
	public static String createTableDefinition(TableInfo tableInfo) {
		List<String> definitions = new ArrayList<String>();
		definitions.add(tableInfo.getIdName() + " INTEGER PRIMARY KEY AUTOINCREMENT");
		
		Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
		Map<String, ConflictAction> actions = new HashMap<String, ConflictAction>();
		for (Field field : tableInfo.getFields()) {
			definitions.add(createColumnDefinition(tableInfo, field));
			
			Column column = field.getAnnotation(Column.class);
			String[] uniqueGroups = column.uniqueGroups();
			ConflictAction[] onUniqueConflicts = column.onUniqueConflicts();
			// Groups pair with actions by index. A field listing fewer actions than groups leaves
			// the rest without one, and when several fields give the same group an action, the
			// last one wins.
			for (int i = 0; i < uniqueGroups.length; i++) {
				List<String> columns = groups.get(uniqueGroups[i]);
				if (columns == null) {
					columns = new ArrayList<String>();
					groups.put(uniqueGroups[i], columns);
				}
				columns.add(tableInfo.getColumnName(field));
				if (i < onUniqueConflicts.length) {
					actions.put(uniqueGroups[i], onUniqueConflicts[i]);
				}
			}
		}
		
		// The LinkedHashMap keeps groups in first-seen order. For TestCommentCreator both fields
		// name group, giving UNIQUE(comment_id, creator_id) ON CONFLICT REPLACE.
		for (Map.Entry<String, List<String>> group : groups.entrySet()) {
			String unique = "UNIQUE(" + String.join(", ", group.getValue()) + ")";
			ConflictAction action = actions.get(group.getKey());
			definitions.add(action == null ? unique : unique + " ON CONFLICT " + action.name());
		}
		
		// IF NOT EXISTS lets onCreate, onUpgrade and Cache.getTableInfo run this statement for a
		// table that already exists.
		return "CREATE TABLE IF NOT EXISTS " + tableInfo.getTableName() + " ("
				+ String.join(", ", definitions) + ");";
	}
	
	/** 
	 * 列定义，如 "currency INTEGER"；字段类型不能存储时返回null
	 */
	public static String createColumnDefinition(TableInfo tableInfo, Field field) {
		String type = getSQLiteType(field.getType());
		// Fields taken from TableInfo always have a type here, so createTableDefinition never
		// receives null.
		if (type == null) {
			return null;
		}
		return tableInfo.getColumnName(field) + " " + type;
	}
}
