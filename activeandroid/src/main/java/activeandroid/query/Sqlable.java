/*
 * Contract for objects that render themselves as an SQL string through toSql.
 */
package activeandroid.query;

public interface Sqlable {
	public String toSql();
}
