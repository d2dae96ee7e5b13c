/*
 * Saves the loads column whenever one row's load field changes. The watcher writes the row's text
 * into the adapter's loads list, then rebuilds the whole list through
 * WorkoutUtils.toDecimalString. It joins the values with "-" and commits the result to the
 * adapter's shared editor under "loads". It is built in RepsLoadsAdapter.onBindViewHolder for a
 * fixed position and detached there before the row is bound again.
 */
package app.workout;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.workout2.WorkoutUtils;

public class LoadsTextWatcher implements TextWatcher {

    public final RepsLoadsAdapter adapter;
    public final int position;
    public final RepsLoadsAdapter.RepsLoadsHolder holder;

    public LoadsTextWatcher(RepsLoadsAdapter adapter, int position, RepsLoadsAdapter.RepsLoadsHolder holder) {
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
        // Guards against a position left over from a bind after the list has shrunk.
        if (position < adapter.loads.size()) {
            if (TextUtils.isEmpty(s)) {
                // setText fires this watcher again with "0", which takes the else branch, so a
                // cleared field ends up saved as 0.
                holder.loadsInput.setText("0");
            } else {
                adapter.loads.set(position, holder.loadsInput.getText().toString());


                // Erzeuge String durch durch schleife, um string in richtigen format zu übergeben und korrekt auf hinterer Einheit zu beenden
                String loadsStr = "";
                // Loops to getItemCount(), which is the reps size, so loads must be at least as
                // long as reps. For example, if the values become 20, 22.5 and 25, the stored
                // string is "20-22.5-25", with no trailing dash.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.loads.set(i, WorkoutUtils.toDecimalString(adapter.loads.get(i)));
                    int last = adapter.getItemCount() - 1;
                    loadsStr = new StringBuilder(loadsStr).append((i == last ? adapter.loads.get(i) : adapter.loads.get(i) + "-")).toString();
                }
                final SharedPreferences.Editor edit = adapter.editor.putString("loads", loadsStr);
                // commit writes synchronously on the calling thread, so the value is stored before
                // the next keystroke is handled.
                edit.commit();
            }
        }
    }
}
