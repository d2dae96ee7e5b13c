/*
 * Appends a number and a suffix to a caller-built SQL prefix and runs it. The position string is
 * parsed and reduced by offset, so "5" with offset 1 appends 4. The passed StringBuilder is
 * changed in place.
 */
package app.workout2;

import android.database.Cursor;

public final class CursorQuery {

    public static Cursor query(String positionStr, int offset, StringBuilder query, String suffix, ProFitDbHelper workoutDb) {
        query.append(Integer.parseInt(positionStr) - offset);
        query.append(suffix);
        return workoutDb.rawQuery2(query.toString());
    }
}
