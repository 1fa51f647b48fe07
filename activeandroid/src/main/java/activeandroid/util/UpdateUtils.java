/*
 * Upgrades an Android SQLite schema in steps chosen by comparing the old version number with fixed
 * thresholds. The steps are a rebuild of the comment table, a scan that adds any column the cached
 * table infos expect but the table lacks, and two single-column additions to the user table. Each
 * step opens its own transaction on the shared database handle and logs its outcome.
 */
package activeandroid.util;

import activeandroid.Cache;
import activeandroid.TableInfo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class UpdateUtils {
	
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Steps run in ascending order, so oldVersion 2 runs the comment rebuild and then the
			// scan.
			if (oldVersion < 3) {
				updateDBToV3(db);
			}
			
			// 低于16的版本只做扫描表、动态补列，之后的版本升级不再执行
			if (oldVersion < 16) {
				updateDBToV16(db);
				// Returning here skips the user-table steps: oldVersion 10 ends after the scan,
				// while oldVersion 200 goes straight to the 251 and 260 steps.
				return;
			}
			
			if(oldVersion < 251){
				updateDBToV251(db);
			}
			
			if(oldVersion < 260){
				updateDBToV260(db);
			}
			
			Log.d("upgrade db:oldVersion:" + oldVersion + ";newVersion:" + newVersion);
		} catch (Exception e) {
			
		}
	}
	
	/** 
	 * 扫描表，动态增加缺少的字段
	 */
	private static void updateDBToV16(SQLiteDatabase db) {
		long beginCheckTime = System.currentTimeMillis();
		try {
			for(TableInfo info : Cache.getTableInfos()) {
				String querySql = "select * from " + info.getTableName();
				// Selecting all columns lets the cursor's column names stand for the table's
				// current schema, and getColumnIndex gives -1 for a column the table lacks.
				Cursor cursor = db.rawQuery(querySql, null);
				for(Field field : info.getFields()) {
					String columnName = info.getColumnName(field);
					
					if(!TextUtils.isEmpty(columnName)) {
						int columnIndex = cursor.getColumnIndex(columnName);
						if(columnIndex == -1){
							long addColumnTime = System.currentTimeMillis();
							// A column that fails is logged, and the scan goes on with the other
							// columns and tables.
							try {
								dynamicAddColumn(db, info, field);
							} catch (Exception e) {
								Log.d("scanTable dynamicAddColumn failed:" + e.getMessage());
							}
							Log.d("scanTable dynamicAddColumn:consum time" + (System.currentTimeMillis() - addColumnTime));
						}
					}
				}
				
				cursor.close();
			}
		} catch (Exception e) {
			Log.d("scanTable failed:" + e.getMessage());
		}
		
		long endCheckTime = System.currentTimeMillis();
		Log.d("scanTable end consumTime:" + (endCheckTime - beginCheckTime));
	}
	
	/** 
	 * 给user表添加currency列
	 */
	private static void updateDBToV251(SQLiteDatabase db){
		try {
			db.beginTransaction();
			// If the column already exists the ALTER throws, the error is logged, and
			// endTransaction rolls back because success was never marked.
			String sql="ALTER TABLE user ADD COLUMN currency INTEGER;";
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("updateDBToV2.5.1 error" + e.getMessage());
		} finally {
			db.endTransaction();
			Log.d("updateDBToV2.5.1 success");
		}
	}
	
	/** 
	 * 给user表添加lock_currency列
	 */
	private static void updateDBToV260(SQLiteDatabase db){
		try {
			db.beginTransaction();
			String sql="ALTER TABLE user ADD COLUMN lock_currency INTEGER;";
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("updateDBToV2.6.0 error" + e.getMessage());
		} finally {
			db.endTransaction();
			Log.d("updateDBToV2.6.0 success");
		}
	}
	
	/** 给数据表动态增加列
	 * @param tableInfo 数据表table信息
	 * @param column 增加的列信息
	 */
	private static void dynamicAddColumn(SQLiteDatabase db, TableInfo tableInfo, Field column) {
		String colDefine = SQLiteUtils.createColumnDefinition(tableInfo, column);
		// An empty definition leaves nothing to add, so no transaction is opened.
		if(TextUtils.isEmpty(colDefine)) return;
		
		db.beginTransaction();
		
		try {
			String alterSql = String.format("ALTER TABLE %s ADD %s;", tableInfo.getTableName(), colDefine);
			Log.d("alter sql:" + alterSql + "-->column:" + column);
			db.execSQL(alterSql);
			db.setTransactionSuccessful();
		} finally {
			// If execSQL throws, success is never marked, so this rolls back and the exception
			// still reaches the caller.
			db.endTransaction();
		}
	}
	
	/** 
	 * 数据版本到3
	 * 重建comment表，为_id加上唯一约束并迁移原有数据
	 */
	private static void updateDBToV3(SQLiteDatabase db) {
		long consumTime = System.currentTimeMillis();
		Log.d("updateDBToV3 start");
		
		// Create, copy, drop and rename share one transaction, so a failure at any of them rolls
		// back and leaves the original comment table in place.
		db.beginTransaction();
		
		try {
			StringBuffer sql = new StringBuffer();
			
			sql.append("CREATE TABLE comment_temp (");
			sql.append("Id INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql.append("customField TEXT,");			
			// With REPLACE on conflict, a later copied row with a repeated _id deletes the earlier
			// one, so each _id keeps one row.
			sql.append("_id TEXT UNIQUE ON CONFLICT REPLACE,");
			sql.append("createTime TEXT,");
			sql.append("feedId TEXT,");
			sql.append("nextPageUrl TEXT,");
			sql.append("text TEXT");
			sql.append(");");

			db.execSQL(sql.toString());
			
			sql.setLength(0);
			// The insert names no target columns, so the select list must follow comment_temp's
			// column order.
			sql.append("INSERT INTO comment_temp SELECT Id,customField,_id,createTime,feedId,nextPageUrl,text FROM comment;");
			db.execSQL(sql.toString());
			
			sql.setLength(0);
			sql.append("DROP TABLE comment;");
			db.execSQL(sql.toString());
			
			sql.setLength(0);
			sql.append("ALTER TABLE comment_temp RENAME TO comment;");
			db.execSQL(sql.toString());
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("updateDBToV3 error" + e.getMessage());
		} finally {
			db.endTransaction();
		}
		
		consumTime = System.currentTimeMillis() - consumTime;
		Log.d("updateDBToV3 finish consume time:" + consumTime);
	}
}
