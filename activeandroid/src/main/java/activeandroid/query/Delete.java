/*
 * Query head whose toSql gives the DELETE keyword; From.execute runs it instead of reading rows.
 */
package activeandroid.query;

import activeandroid.Model;

public final class Delete implements Sqlable {
	
	public From from(Class<? extends Model> table) {
		return new From(this, table);
	}
	
	@Override
	public String toSql() {
		return "DELETE";
	}
}
