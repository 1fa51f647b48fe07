/*
 * SQLiteOpenHelper whose callbacks build the schema from Cache's registered TableInfos. A new
 * database gets every table; an older version first gets its missing tables created and is then
 * passed to UpdateUtils.
 */
package activeandroid;

import activeandroid.util.SQLiteUtils;
import activeandroid.util.UpdateUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {
	
	DatabaseHelper(Context context, String databaseName, int databaseVersion) {
		super(context, databaseName, null, databaseVersion);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 先建出缺少的表，UpdateUtils 扫描补列时每个登记的表都已存在
		createTables(db);
		UpdateUtils.onUpgrade(db, oldVersion, newVersion);
	}
	
	private static void createTables(SQLiteDatabase db) {
		// CREATE TABLE IF NOT EXISTS makes this a no-op for tables already present.
		for (TableInfo tableInfo : Cache.getTableInfos()) {
			db.execSQL(SQLiteUtils.createTableDefinition(tableInfo));
		}
	}
}
