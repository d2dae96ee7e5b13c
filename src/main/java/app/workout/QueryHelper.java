/*
 * Runs a raw query built by appending the second string directly to the first, such as an ID after
 * a where clause.
 */
package app.workout;

import android.database.Cursor;

import app.workout2.ProFitDbHelper;

public final class QueryHelper {

	public static Cursor query(final String string, final String string1, final ProFitDbHelper proFitDbHelper) {
		return proFitDbHelper.rawQuery2(string + string1);
	}
}
