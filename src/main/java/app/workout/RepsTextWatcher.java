/*
 * Saves the reps column whenever one row's reps field changes. It writes the row's text into the
 * adapter's reps list, normalises every entry with WorkoutUtils.toIntegerString, joins them with
 * "-" and commits the result under "reps". It mirrors LoadsTextWatcher and is attached and removed
 * by RepsLoadsAdapter.onBindViewHolder.
 */
package app.workout;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.workout2.WorkoutUtils;

public class RepsTextWatcher implements TextWatcher {

    public final RepsLoadsAdapter adapter;
    public final int position;
    public final RepsLoadsAdapter.RepsLoadsHolder holder;

    public RepsTextWatcher(RepsLoadsAdapter adapter, int position, RepsLoadsAdapter.RepsLoadsHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Skips positions beyond the current list size, which can remain from an earlier bind.
        if (position < adapter.reps.size()) {
            if (TextUtils.isEmpty(s)) {
                // Clearing the field writes "1", which re-enters this method through the else
                // branch, so an empty reps field is saved as 1.
                holder.repsInput.setText("1");
            } else {
                adapter.reps.set(position, holder.repsInput.getText().toString());


                // Erzeuge String durch durch schleife, um string in richtigen format zu übergeben und korrekt auf hinterer Einheit zu beenden
                String repStr = "";
                // The whole list is rebuilt, not just this row. For example, values 5 and 8 give
                // "5-8", and a single row gives "5" with no dash.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.reps.set(i, WorkoutUtils.toIntegerString(adapter.reps.get(i)));
                    int last = adapter.getItemCount() - 1;
                    repStr = new StringBuilder(repStr).append((i == last ? adapter.reps.get(i) : adapter.reps.get(i) + "-")).toString();
                }
                final SharedPreferences.Editor edit = adapter.editor.putString("reps", repStr);
                edit.commit();
            }
        }
    }
}
