/*
 * Runtime-retained field annotation. TableInfo reads it for the column name, and SQLiteUtils reads
 * it for UNIQUE groups and their conflict actions.
 */
package activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field stored in its model's table. Fields without it are not stored.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	/**
	 * REPLACE is the only action; its name is written verbatim after ON CONFLICT.
	 */
	enum ConflictAction {
		REPLACE
	}
	
	/** 列名，不填时用字段名 */
	String name() default "";
	/** Columns naming the same group form one UNIQUE(...) constraint of the table. */
	String[] uniqueGroups() default {};
	/** The conflict action of each group, in the order of uniqueGroups. */
	ConflictAction[] onUniqueConflicts() default {};
}
