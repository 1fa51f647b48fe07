/*
 * Static front for the library. initialize hands its arguments to Cache, which registers the
 * models and opens the database. getDatabase and the three transaction methods all act on that one
 * writable database, so initialize must run before any of them.
 */
package activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
	
	private ActiveAndroid() {
	}
	
	/** 
	 * Opens the database, replacing one opened before. The given models' tables are created, or on
	 * a higher version created when missing and then upgraded by UpdateUtils.
	 */
	@SafeVarargs
	public static void initialize(Context context, String databaseName, int databaseVersion,
			Class<? extends Model>... models) {
		Cache.initialize(context, databaseName, databaseVersion, models);
	}
	
	public static SQLiteDatabase getDatabase() {
		return Cache.openDatabase();
	}
	
	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}
	
	public static void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}
	
	public static void endTransaction() {
		getDatabase().endTransaction();
	}
}
