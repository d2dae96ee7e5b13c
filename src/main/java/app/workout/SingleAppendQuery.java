/*
 * Appends one string to the builder, then runs its whole text as a raw query and returns the
 * cursor.
 */
package app.workout;

import android.database.Cursor;

import app.workout2.ProFitDbHelper;

public final class SingleAppendQuery {
    public static Cursor appendAndQuery(StringBuilder sb, String str1, ProFitDbHelper helper) {
        sb.append(str1);
        return helper.rawQuery2(sb.toString());
    }
}
