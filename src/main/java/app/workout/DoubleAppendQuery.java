/*
 * Appends both strings to the builder in place, then runs its whole text as a raw query and
 * returns the cursor.
 */
package app.workout;

import android.database.Cursor;

import app.workout2.ProFitDbHelper;

public final class DoubleAppendQuery {
    public static Cursor appendAndQuery(StringBuilder sb, String str1, String str2, ProFitDbHelper helper) {
        sb.append(str1);
        sb.append(str2);
        return helper.rawQuery2(sb.toString());
    }
}
