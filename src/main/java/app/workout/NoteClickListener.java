/*
 * Opens a dialog for editing the note at one position of the adapter's notes list. A text field is
 * filled with the current note and becomes the dialog's content. Save hands the field, the index
 * and the database helper to NoteSaveListener, which stores the text; Cancel only closes the
 * dialog.
 */
package app.workout;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;

import app.ui.BadgeManager;
import app.workout2.ProFitDbHelper;

import java.util.Objects;

public final class NoteClickListener
        implements View.OnClickListener {
    public final ExoPerfsAdapter adapter;
    public final int position;
    public final ProFitDbHelper database;

    public NoteClickListener(ExoPerfsAdapter exoPerfsAdapter, int index, ProFitDbHelper proFitDbHelper) {
        adapter = exoPerfsAdapter;
        position = index;
        database = proFitDbHelper;
    }

    @Override
    public final void onClick(View view) {
        ExoPerfsAdapter exoPerfsAdapter = adapter;
        int index = position;
        ProFitDbHelper proFitDbHelper = database;
        // Only the adapter is checked; its context and notes list are used next.
        Objects.requireNonNull(exoPerfsAdapter);
        EditText editText = new EditText(exoPerfsAdapter.context);
        // Single-line text entry that capitalizes the first letter of each sentence.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The index must be valid for adapter.notes, otherwise get throws.
        editText.setText(exoPerfsAdapter.notes.get(index));
        editText.setTextColor(BadgeManager.resolveThemeValue(exoPerfsAdapter.context, R.attr.textColor));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(exoPerfsAdapter.context, R.style.MyMaterialDialogTheme);
        builder.setTitle(R.string.title_workout_note);
        // use the text field as the dialog's content view
        builder.setView(editText);
        // The same EditText goes to the save listener, so it reads whatever the user has typed at
        // the moment Save is pressed.
        MaterialAlertDialogBuilder dialogBuilder = builder.setPositiveButton(R.string.btn_save, new NoteSaveListener(exoPerfsAdapter, index, editText, proFitDbHelper));
        dialogBuilder.setNegativeButton(R.string.btn_cancel, null);
        dialogBuilder.show();
    }
}
