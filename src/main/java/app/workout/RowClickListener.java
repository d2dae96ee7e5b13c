/*
 * Single click handler for rows of five adapter types. The constructor chosen records a type
 * number and keeps the adapter as an Object, and onClick casts it back and runs that type's
 * action. The actions are a note dialog, opening a finished workout, a picture dialog, opening
 * charts or starting an upload, and an exercise description dialog. Each action reads the
 * adapter's lists at the position captured when the listener was made.
 */
package app.workout;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.OnlineSessUpload;
import com.ralsanix.profit.views.ShowWorkoutCharts;
import com.ralsanix.profit.views.WorkoutFinish;

import app.format.DateTimeHelper;
import app.workout2.ProFitDbHelper;

import java.util.Objects;

public final class RowClickListener implements View.OnClickListener {
    /**
     * 0 FullWorkoutAdapter, 1 HistoryAdapter, 2 PictureAdapter, 3 WorkoutListAdapter, 4
     * SupersetAdapter; onClick's cast depends on it matching target.
     */
    public final int type;

    public final Object target;
    public final int position;

    public RowClickListener(FullWorkoutAdapter adapter, int position) {
        type = 0;
        this.target = adapter;
        this.position = position;
    }

    public RowClickListener(HistoryAdapter adapter, int position) {
        type = 1;
        this.target = adapter;
        this.position = position;
    }

    public RowClickListener(PictureAdapter adapter, int position) {
        type = 2;
        this.target = adapter;
        this.position = position;
    }

    public RowClickListener(WorkoutListAdapter adapter, int position) {
        type = 3;
        this.target = adapter;
        this.position = position;
    }


    public RowClickListener(SupersetAdapter adapter, int position) {
        type = 4;
        this.target = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                FullWorkoutAdapter adapter = (FullWorkoutAdapter) target;
                int n = position;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.context, R.style.BasicMaterialDialog);
                builder.setTitle(R.string.title_workout_note);
                builder.setMessage(adapter.exerciseNotes.get(n));
                builder.setPositiveButton(R.string.text_ok, null).show();
                break;

            case 1:
                HistoryAdapter adapter2 = (HistoryAdapter) target;
                int n2 = position;
                Objects.requireNonNull(adapter2);
                Intent intent = new Intent(adapter2.context, WorkoutFinish.class);
                intent.putExtra("date", adapter2.timestamps.get(n2));
                // The timestamp string must hold a plain integer, or parseInt throws
                // NumberFormatException. The raw string is passed too, as "date".
                intent.putExtra("date_string", DateTimeHelper.formatDate(Integer.parseInt(adapter2.timestamps.get(n2)), adapter2.context));
                intent.putExtra("sender", "history");
                intent.putExtra("title_view", adapter2.workoutNames.get(n2));
                adapter2.context.startActivity(intent);
                break;


            case 2:
                PictureAdapter adapter3 = (PictureAdapter) target;
                int n3 = position;
                MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(adapter3.context, R.style.MyMaterialDialogTheme);
                // The picture ID string is parsed into the drawable resource ID used as the dialog
                // icon.
                int parsedIndex = Integer.parseInt(adapter3.pictureIds.get(n3));
                builder2.setIcon(parsedIndex);
                builder2.setTitle(adapter3.labels.get(n3));

                builder2.setMessage(adapter3.pictureNames.get(n3));


                builder2.setNegativeButton(R.string.text_close, null);

                // The close button is always present; the "use" button appears only when this
                // row's enabled flag is true.
                if (adapter3.enabled.get(n3)) {
                    builder2.setPositiveButton(R.string.badge_text_use, new ConfirmActionListener(adapter3, n3));
                }
                builder2.show();
                break;

            case 3:
                WorkoutListAdapter adapter4 = (WorkoutListAdapter) target;
                int n4 = position;

                // The spacing field chooses the action: 1 opens charts, 2 uploads, and any other
                // value does nothing.
                int mode = adapter4.spacing;

                if (1 == mode) {
                    Intent s_intent = new Intent(adapter4.context, ShowWorkoutCharts.class);
                    s_intent.putExtra("workout_id", adapter4.workoutIds.get(n4));
                    adapter4.context.startActivity(s_intent);


                } else if (2 == mode) {

                    ((OnlineSessUpload) adapter4.context).uploadWorkout(adapter4.workoutIds.get(n4));//start upload

                }
                break;


            case 4:
                SupersetAdapter adapter6 = (SupersetAdapter) target;
                int n6 = position;


                ProFitDbHelper db = ProFitDbHelper.getInstance(adapter6.context);

                String exo_description = "";

                // Positions are stored 1-based, and the workout_exo table is queried 0-based. For
                // example, a stored "3" looks up position 2.
                Cursor cursor4 = ProFitDbHelper.getInstance(adapter6.context).rawQuery2("select ID_Exo\nfrom workout_exo\nwhere ID_Workout == " + adapter6.workoutId + " and position == " + (Integer.parseInt(adapter6.positions.get(n6))-1));

                int exo_id = 0;
                // If several rows match, the last one wins. If none match, exo_id stays 0.
                while (cursor4.moveToNext())
                    exo_id = cursor4.getInt(0);
                cursor4.close();

                Cursor cursor2_3 = db.rawQuery2("select description from exos \nwhere id == " + exo_id);
                // With no matching exercise the description stays "", and the dialog shows only
                // the label.
                while (cursor2_3.moveToNext())
                    exo_description = cursor2_3.getString(0);

                cursor2_3.close();

                MaterialAlertDialogBuilder builder_text = new MaterialAlertDialogBuilder(adapter6.context, R.style.BasicMaterialDialog);

                String exo_desciption = adapter6.context.getString(R.string.txtDesc) + ": \n" + exo_description;
                builder_text.setMessage(exo_desciption);


                builder_text.setPositiveButton(adapter6.context.getString(R.string.text_ok), null);
                builder_text.show();
                break;
        }
    }
}
