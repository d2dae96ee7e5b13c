/*
 * On Save, writes the dialog text into the adapter's notes list, then looks up the workout_exo row
 * whose ID is at the same index in noteIds. If the row exists, it is rewritten with all its other
 * columns unchanged and the new note.
 */
package app.workout;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import app.workout2.ProFitDbHelper;

public final class NoteSaveListener
        implements DialogInterface.OnClickListener {
    public final ExoPerfsAdapter adapter;
    public final int position;
    public final EditText input;
    public final ProFitDbHelper database;

    public NoteSaveListener(ExoPerfsAdapter exoPerfsAdapter, int index, EditText editText, ProFitDbHelper proFitDbHelper) {
        adapter = exoPerfsAdapter;
        position = index;
        input = editText;
        database = proFitDbHelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ExoPerfsAdapter exoPerfsAdapter = adapter;
        int index = position;
        EditText editText = input;
        ProFitDbHelper proFitDbHelper = database;
        // The in-memory note changes first, even when no database row matches below.
        exoPerfsAdapter.notes.set(index, editText.getText().toString());
        String exoId = exoPerfsAdapter.noteIds.get(index);
        String note = exoPerfsAdapter.notes.get(index);
        // The ID is appended straight after the where clause; notes and noteIds must stay aligned
        // by index.
        Cursor cursor = QueryHelper.query("select * from workout_exo\nwhere ID == ", exoId, proFitDbHelper);
        // An empty result skips the update, so only the list entry changes.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Columns 1 to 11 of "select *" are passed back unchanged, which relies on the table's
            // column order matching the parameter order of updateWorkoutExo.
            proFitDbHelper.updateWorkoutExo(exoId, cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                    cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8),
                    cursor.getInt(9), cursor.getInt(10), cursor.getString(11), note);
        }
        cursor.close();
    }
}
