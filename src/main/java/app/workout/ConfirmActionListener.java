/*
 * Runs the confirmed action of a dialog for one of three adapters, picked by the constructor that
 * built it: deleting an online session row, deleting one performance row of a day, or choosing an
 * icon. Each constructor fixes kind together with the matching target type, and onClick casts
 * target by kind, so the two must stay paired. Every action uses the row position captured when
 * the dialog was built.
 */
package app.workout;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.views.WorkoutFinishEdit;

import java.util.Objects;

import app.ui.ExerciseRow;
import app.ui.SettingsStore;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public ConfirmActionListener(OnlineSessAdapter target, int position) {
        this.kind = 0;
        this.target = target;
        this.position = position;
    }

    public ConfirmActionListener(ExercisePerfsAdapter target, int position) {
        this.kind = 1;
        this.target = target;
        this.position = position;
    }

    public ConfirmActionListener(PictureAdapter target, int position) {
        this.kind = 2;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0: {
                OnlineSessAdapter target = (OnlineSessAdapter)this.target;
                int position = this.position;
                ExerciseRow o = target.sessions.get(position);
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    // Delete the stored session in the background
                    StorageReference ref = o.storageRef;
                    Objects.requireNonNull(ref);
                    ref.delete();
                }
                // The list row is removed even when no user is signed in; in that case the stored
                // file is left alone.
                target.sessions.remove(position);
                target.notifyItemRangeRemoved(position, 1);
                int dataSize = target.sessions.size();
                // Rebinding from position onward refreshes the positions that OnlineSessAdapter
                // captures in each row's listeners; with 5 rows and position 1, the removal leaves
                // 4 rows and the range starts at 1.
                target.notifyItemRangeChanged(position, dataSize);
                break;
            }
            case 1: {
                ExercisePerfsAdapter target = (ExercisePerfsAdapter)this.target;
                int position = this.position;
                Objects.requireNonNull(target);
                // LIMIT position,1 skips position matching rows and returns the next one, so
                // position 2 targets the third perf row of that date; the row's first column is
                // passed to deletePerf.
                String query = "select * from perfs\n" +
                        "where date == " +
                        target.date +
                        "\n" +
                        "limit " +
                        position +
                        ",1";
                Cursor c = target.prefsHelper.rawQuery2(query);
                while(c.moveToNext()) {
                    target.prefsHelper.deletePerf(c.getString(0));
                }
                c.close();
                // The adapter's context must be the WorkoutFinishEdit screen; its four lists are
                // parallel, so the same index is removed from each to keep them aligned.
                WorkoutFinishEdit edit = (WorkoutFinishEdit)target.context;
                edit.exoNames.remove(position);
                edit.exoPictures.remove(position);
                edit.exoSetCounts.remove(position);
                edit.exoPerfs.remove(position);
                edit.adapter.notifyItemRangeRemoved(position, 1);
                RecyclerView.Adapter adapter = edit.adapter;
                int dataSize = edit.exoNames.size();
                adapter.notifyItemRangeChanged(position, dataSize);
                break;
            }
            default: {
                PictureAdapter target = (PictureAdapter)this.target;
                int position = this.position;
                Objects.requireNonNull(target);
                // The chosen index is saved under selected_icon before the hosting activity is
                // finished; the context must be an Activity.
                SettingsStore.putInteger("selected_icon", position);
                ((Activity)target.context).finish();
                break;
            }
        }
    }
}
