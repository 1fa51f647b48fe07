/*
 * Process-wide registry shared by the whole library: a map from model class to TableInfo, plus the
 * one DatabaseHelper. initialize fills the map before opening the database, because
 * DatabaseHelper's create and upgrade callbacks read getTableInfos. Lookups of classes not
 * registered there build their TableInfo and table lazily.
 */
package activeandroid;

import activeandroid.util.SQLiteUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the open database and the table info of every model in use.
 */
public final class Cache {
	private static final Map<Class<? extends Model>, TableInfo> sTableInfos = new ConcurrentHashMap<Class<? extends Model>, TableInfo>();
	/**
	 * Null until initialize runs, so openDatabase before then throws NullPointerException. It is
	 * volatile so other threads see the helper that replaces an earlier one.
	 */
	private static volatile DatabaseHelper sDatabaseHelper;
	
	private Cache() {
	}
	
	/** 
	 * 打开（或换成）数据库；登记的模型在建表和升级前已在 getTableInfos() 里
	 */
	static synchronized void initialize(Context context, String databaseName, int databaseVersion,
			Class<? extends Model>[] models) {
		if (sDatabaseHelper != null) {
			sDatabaseHelper.close();
		}
		sTableInfos.clear();
		for (Class<? extends Model> model : models) {
			sTableInfos.put(model, new TableInfo(model));
		}
		sDatabaseHelper = new DatabaseHelper(context, databaseName, databaseVersion);
		sDatabaseHelper.getWritableDatabase();
	}
	
	public static SQLiteDatabase openDatabase() {
		return sDatabaseHelper.getWritableDatabase();
	}
	
	public static Collection<TableInfo> getTableInfos() {
		// Returns a copy, so callers iterate a snapshot even if getTableInfo adds a class
		// meanwhile.
		return new ArrayList<TableInfo>(sTableInfos.values());
	}
	
	/** 
	 * A model not registered at initialize gets its table created when first used.
	 */
	public static TableInfo getTableInfo(Class<? extends Model> type) {
		TableInfo tableInfo = sTableInfos.get(type);
		if (tableInfo == null) {
			tableInfo = new TableInfo(type);
			// No lock is held here: another thread may hold the database in a transaction.
			openDatabase().execSQL(SQLiteUtils.createTableDefinition(tableInfo));
			sTableInfos.put(type, tableInfo);
		}
		return tableInfo;
	}
}
