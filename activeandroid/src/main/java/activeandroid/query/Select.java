/*
 * Query head giving SELECT; From adds the from() table's columns after it and reads the rows into
 * models.
 */
package activeandroid.query;

import activeandroid.Model;

public final class Select implements Sqlable {
	
	public From from(Class<? extends Model> table) {
		return new From(this, table);
	}
	
	@Override
	public String toSql() {
		return "SELECT";
	}
}
