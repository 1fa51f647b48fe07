/*
 * Fluent builder that turns a Select or Delete head into SQL text and runs it on Cache's database.
 * Calls append to shared state in order: innerJoin and on add raw text to the join clause, where
 * and and add a parenthesised condition with its arguments, and orderBy sets one ordering.
 * execute, executeSingle or count then build the text through toSql and bind the collected
 * arguments by position.
 */
package activeandroid.query;

import activeandroid.Cache;
import activeandroid.Model;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The FROM part of a Select or Delete, with its joins, conditions and order. Values are bound as
 * parameters, never put into the SQL text.
 */
public final class From implements Sqlable {
	private final Sqlable mQueryBase;
	private final Class<? extends Model> mType;
	private final String mTableName;
	private final StringBuilder mJoins = new StringBuilder();
	private String mWhere;
	private final List<Object> mArguments = new ArrayList<Object>();
	private String mOrderBy;
	
	From(Sqlable queryBase, Class<? extends Model> type) {
		mQueryBase = queryBase;
		mType = type;
		// The lookup may create the table, since Cache.getTableInfo creates tables for
		// unregistered classes.
		mTableName = Cache.getTableInfo(type).getTableName();
	}
	
	public From innerJoin(Class<? extends Model> type) {
		mJoins.append(" INNER JOIN ").append(Cache.getTableInfo(type).getTableName());
		return this;
	}
	
	public From on(String on) {
		mJoins.append(" ON ").append(on);
		return this;
	}
	
	/** 
	 * 多次调用时各条件以 AND 连接
	 */
	public From where(String clause, Object... args) {
		// Example: where("creator_id=?", "u1").and("comment_id=?", "c1") yields (creator_id=?) AND
		// (comment_id=?) with arguments u1, c1. Placeholders and arguments must therefore be added
		// in the same order.
		mWhere = (mWhere == null ? "" : mWhere + " AND ") + "(" + clause + ")";
		Collections.addAll(mArguments, args);
		return this;
	}
	
	public From and(String clause, Object... args) {
		return where(clause, args);
	}
	
	public From orderBy(String orderBy) {
		// A second call replaces the earlier ordering rather than adding to it.
		mOrderBy = orderBy;
		return this;
	}
	
	/** 
	 * Select: the rows of the from() table as its models. Delete: deletes the matching rows and
	 * returns an empty list.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		if (mQueryBase instanceof Delete) {
			// Delete binds the arguments as objects; the select paths convert them to strings with
			// getArguments.
			Cache.openDatabase().execSQL(toSql(), mArguments.toArray());
			return Collections.emptyList();
		}
		
		List<T> models = new ArrayList<T>();
		Cursor cursor = Cache.openDatabase().rawQuery(toSql(), getArguments());
		try {
			Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
			// 模型类可以是包内可见的类、构造方法为protected
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				// Each row gets a fresh instance filled by loadFromCursor; the cursor is closed in
				// finally even when reflection fails.
				T model = (T) constructor.newInstance();
				model.loadFromCursor(cursor);
				models.add(model);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Can't create " + mType.getName(), e);
		} finally {
			cursor.close();
		}
		return models;
	}
	
	/** 
	 * @return the first row's model, or null when no row matches
	 */
	public <T extends Model> T executeSingle() {
		List<T> models = execute();
		return models.isEmpty() ? null : models.get(0);
	}
	
	public int count() {
		Cursor cursor = Cache.openDatabase().rawQuery(toSql("COUNT(*)"), getArguments());
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
	
	@Override
	public String toSql() {
		// Only the from() table's columns are selected, so a join adds none of its own.
		return toSql(mQueryBase instanceof Select ? mTableName + ".*" : null);
	}
	
	private String toSql(String columns) {
		StringBuilder sql = new StringBuilder(mQueryBase.toSql());
		if (columns != null) {
			sql.append(' ').append(columns);
		}
		sql.append(" FROM ").append(mTableName).append(mJoins);
		if (mWhere != null) {
			sql.append(" WHERE ").append(mWhere);
		}
		if (mOrderBy != null) {
			sql.append(" ORDER BY ").append(mOrderBy);
		}
		return sql.toString();
	}
	
	private String[] getArguments() {
		String[] arguments = new String[mArguments.size()];
		for (int i = 0; i < arguments.length; i++) {
			// String.valueOf turns 0 into "0" and a null argument into the text "null", and that
			// text is what gets bound.
			arguments[i] = String.valueOf(mArguments.get(i));
		}
		return arguments;
	}
}
