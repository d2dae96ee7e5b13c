/*
 * Appends the text of two columns from the cursor's current row to the builder, with the separator
 * between them.
 */
package app.listeners;

import android.database.Cursor;

public final class CursorFormatter {
    public static void appendColumns(Cursor cursor, int firstColumn, StringBuilder m_text, String separator, int secondColumn) {
        m_text.append(cursor.getString(firstColumn));
        m_text.append(separator);
        m_text.append(cursor.getString(secondColumn));
    }
}
