/*
 * Small models for the tests, shaped like the beans. TestBean adds the unique _id column that
 * replaces on conflict, and TestUser and TestComment inherit it. TestCommentCreator joins two
 * columns into one unique group.
 */
package activeandroid;

import activeandroid.annotation.Column;
import activeandroid.annotation.Column.ConflictAction;
import activeandroid.annotation.Table;

/** Small models in the shape of the core's beans and relations. */
abstract class TestBean extends Model {
	@Column(name = "_id", uniqueGroups = { "_id" }, onUniqueConflicts = { ConflictAction.REPLACE })
	public String id;
}

@Table(name = "user")
class TestUser extends TestBean {
	@Column
	public String name;
	@Column
	public int age;
	@Column
	public boolean isFollowed;
	@Column
	public Double score;
	public String notStored;
}

@Table(name = "comment")
class TestComment extends TestBean {
	@Column
	public String text;
	@Column
	public long likeCount;
}

/** Not registered at initialize; package-private with a protected constructor, like the relations. */
@Table(name = "comment_creator")
class TestCommentCreator extends Model {
	@Column(name = "comment_id", uniqueGroups = { "group" }, onUniqueConflicts = { ConflictAction.REPLACE })
	String commentId;
	@Column(name = "creator_id", uniqueGroups = { "group" }, onUniqueConflicts = { ConflictAction.REPLACE })
	String creatorId;

	/**
	 * From.execute creates rows through this no-argument constructor, made accessible by
	 * reflection.
	 */
	protected TestCommentCreator() {
	}

	TestCommentCreator(String commentId, String creatorId) {
		this.commentId = commentId;
		this.creatorId = creatorId;
	}
}
