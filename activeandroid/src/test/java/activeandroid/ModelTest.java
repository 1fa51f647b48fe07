/*
 * Robolectric tests that run the library against a real SQLite database. One saves, joins, counts
 * and deletes models. One checks that unique groups replace rows instead of duplicating them. One
 * opens databases left at older versions to check that the upgrade path through UpdateUtils merges
 * duplicates and adds missing columns.
 */
package activeandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import activeandroid.query.Delete;
import activeandroid.query.Select;
import activeandroid.util.UpdateUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static TestUser user(String id, String name) {
		TestUser user = new TestUser();
		user.id = id;
		user.name = name;
		return user;
	}

	/**
	 * Reads the header of a select * over the table, which lists its columns even when the table
	 * has no rows.
	 */
	private static List<String> columns(String table) {
		Cursor cursor = ActiveAndroid.getDatabase().rawQuery("select * from " + table, null);
		cursor.close();
		return Arrays.asList(cursor.getColumnNames());
	}

	@Test
	public void saveQueryCountDelete() {
		ActiveAndroid.initialize(context, "app.db", 1, TestUser.class, TestComment.class);
		TestUser ann = user("u1", "O'Brien");
		ann.age = 30;
		ann.isFollowed = true;
		ann.score = 2.5;
		ann.notStored = "x";
		// The apostrophe in the name must survive because values are bound rather than put into
		// the SQL text. notStored has no @Column, so it is never written.
		long rowId = ann.save();
		assertTrue(rowId > 0);
		user("u2", "Bob").save();
		// TestCommentCreator is not registered, so its first save creates comment_creator through
		// Cache.getTableInfo.
		new TestCommentCreator("c1", "u1").save();
		new TestCommentCreator("c2", "u1").save();
		new TestCommentCreator("c3", "u2").save();

		// The join keeps only user.* columns, so the id read back is the user's own, and
		// found.save() below updates row rowId.
		TestUser found = new Select().from(TestUser.class).innerJoin(TestCommentCreator.class)
				.on("user._id = comment_creator.creator_id").where("comment_creator.comment_id=?", "c2")
				.executeSingle();
		assertEquals("u1", found.id);
		assertEquals("O'Brien", found.name);
		assertEquals(30, found.age);
		assertTrue(found.isFollowed);
		assertEquals(2.5, found.score, 0);
		assertNull(found.notStored);
		assertNull(new Select().from(TestUser.class).where("name=?", "nobody").executeSingle());

		// a saved model updates its own row
		found.name = "Ann";
		assertEquals(rowId, found.save());
		// Id DESC puts u2, which was inserted second, first. Its score was never set and reads
		// back as null because the field is a Double.
		List<TestUser> users = new Select().from(TestUser.class).where("age>=?", 0).orderBy("Id DESC").execute();
		assertEquals(2, users.size());
		assertEquals("Bob", users.get(0).name);
		assertEquals("Ann", users.get(1).name);
		assertNull(users.get(0).score);

		assertEquals(2, new Select().from(TestCommentCreator.class).where("creator_id=?", "u1").count());
		// Deletes only c1 for u1, leaving c2 for u1 and c3 for u2: one row for u1 and two in all.
		new Delete().from(TestCommentCreator.class).where("creator_id=?", "u1").and("comment_id=?", "c1").execute();
		assertEquals(1, new Select().from(TestCommentCreator.class).where("creator_id=?", "u1").count());
		assertEquals(2, new Select().from(TestCommentCreator.class).count());
	}

	@Test
	public void uniqueGroupReplacesInsteadOfDuplicating() {
		ActiveAndroid.initialize(context, "app.db", 1, TestUser.class);
		new TestCommentCreator("c1", "u1").save();
		// Repeating c1/u1 replaces the first row through the composite unique group; c1/u2 differs
		// in creator, so two rows remain.
		new TestCommentCreator("c1", "u1").save();
		new TestCommentCreator("c1", "u2").save();
		assertEquals(2, new Select().from(TestCommentCreator.class).count());

		user("u1", "Ann").save();
		user("u1", "Anna").save();
		List<TestUser> users = new Select().from(TestUser.class).execute();
		assertEquals(1, users.size());
		assertEquals("Anna", users.get(0).name);
	}

	/**
	 * Creates the database file directly at the chosen version, so the next initialize sees an
	 * older version and runs onUpgrade.
	 */
	private SQLiteDatabase oldDatabase(String name, int version) {
		File file = context.getDatabasePath(name);
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.setVersion(version);
		return db;
	}

	@Test
	public void openingAnOldVersionRunsUpdateUtils() {
		SQLiteDatabase db = oldDatabase("v2.db", 2);
		db.execSQL("CREATE TABLE comment (Id INTEGER PRIMARY KEY AUTOINCREMENT, customField TEXT, _id TEXT,"
				+ " createTime TEXT, feedId TEXT, nextPageUrl TEXT, text TEXT)");
		db.execSQL("INSERT INTO comment (_id, text) VALUES ('c1', 'first'), ('c1', 'second'), ('c2', 'other')");
		db.execSQL("CREATE TABLE user (Id INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, name TEXT)");
		db.close();

		// For the upgrade from 2 to 260, the test expects the duplicate c1 rows to be reduced to
		// one row holding the later text, and the missing model columns to be added.
		ActiveAndroid.initialize(context, "v2.db", 260, TestUser.class, TestComment.class);
		assertEquals(2, new Select().from(TestComment.class).count());
		assertEquals("second", new Select().from(TestComment.class).where("_id=?", "c1").<TestComment>executeSingle().text);
		// model columns missing from the old tables were added
		assertTrue(columns("comment").contains("likeCount"));
		assertTrue(columns("user").containsAll(Arrays.asList("age", "isFollowed", "score")));
		TestComment comment = new TestComment();
		comment.id = "c2";
		comment.likeCount = 7;
		// c2 already exists, so this insert replaces it through the _id group and the count stays
		// 2.
		comment.save();
		assertEquals(7, new Select().from(TestComment.class).where("_id=?", "c2").<TestComment>executeSingle().likeCount);
		assertEquals(2, new Select().from(TestComment.class).count());

		db = oldDatabase("v250.db", 250);
		db.execSQL("CREATE TABLE user (Id INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, name TEXT)");
		db.close();
		ActiveAndroid.initialize(context, "v250.db", 260, TestUser.class);
		// currency and lock_currency are not TestUser fields; the test expects UpdateUtils to add
		// them when upgrading a database at version 250.
		assertTrue(columns("user").containsAll(Arrays.asList("currency", "lock_currency")));
		assertEquals(260, ActiveAndroid.getDatabase().getVersion());

		// a column that can't be added (the old table has it as NAME) leaves the scan going on
		db = oldDatabase("v10.db", 10);
		db.execSQL("CREATE TABLE user (Id INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, NAME TEXT)");
		UpdateUtils.onUpgrade(db, 10, 260);
		Cursor cursor = db.rawQuery("select * from user", null);
		cursor.close();
		db.close();
		assertTrue(Arrays.asList(cursor.getColumnNames()).containsAll(Arrays.asList("age", "isFollowed", "score")));
	}
}
