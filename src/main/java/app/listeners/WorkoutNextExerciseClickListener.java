/*
 * Handles dialog buttons on the next-exercise screen, with the selector choosing the action.
 * Selector 0 quits the workout. It deletes empty performance rows and stops the notification
 * service. It restores a backed-up set and any postponed exercise rows from preferences. It asks
 * about an added exercise or else closes. Selector 1 finishes and saves, selector 4 saves and
 * moves on, and selectors 2 and 3 open premium.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.WorkoutNextExercise;

import app.ui.ActionClickListener;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;

public final class WorkoutNextExerciseClickListener implements DialogInterface.OnClickListener {
   public final int selector;
   public final WorkoutNextExercise owner;

   public WorkoutNextExerciseClickListener(WorkoutNextExercise owner, int selector) {
      this.selector = selector;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      switch(this.selector) {
      case 0:
         ProFitDbHelper db = ProFitDbHelper.getInstance(this.owner.context);
         // Rows with both total_duration and date equal to 0 are removed by id before quitting.
         Cursor cursor = db.rawQuery2("select id from perfs where total_duration == 0 and date == 0");

         while(cursor.moveToNext()) {
            db.deletePerf(cursor.getString(0));
         }
         cursor.close();

         if (this.owner.notificationIntent != null) {
            try {
               // Any NullPointerException from stopping the service is swallowed so the quit
               // continues.
               this.owner.stopService(this.owner.notificationIntent);
            } catch (NullPointerException ignored) {
            }
         }

         SettingsStore.commitBoolean("sessionRestore", false);
         if (SettingsStore.getBoolean("add_set_saved", false)) {
            SettingsStore.putBoolean("add_set_inserted", false);
            // The backup is "@"-separated and needs at least 12 fields for the indexing below; a
            // 13th field is optional and defaults to empty.
            String[] backup = SettingsStore.getString("extra_set_backup", "0").split("@");
            String extra;
            if (backup.length > 12) {
               extra = backup[12];
            } else {
               extra = "";
            }

            db.updateWorkoutExo(backup[0], Integer.parseInt(backup[1]), Integer.parseInt(backup[2]), Integer.parseInt(backup[3]), backup[4], backup[5], Integer.parseInt(backup[6]), Integer.parseInt(backup[7]), Integer.parseInt(backup[8]), Integer.parseInt(backup[9]), Integer.parseInt(backup[10]), backup[11], extra);
            SettingsStore.putBoolean("add_set_saved", false);
            SettingsStore.putString("extra_set_backup", "");
         }

         if (SettingsStore.getBoolean("added_exo", false)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.owner.context, R.style.MyMaterialDialogTheme);
            builder.setMessage(this.owner.getString(R.string.text_added_exo));
            // "Yes" uses the default selector, which clears the added-exercise preferences and
            // closes the screen.
            builder.setPositiveButton(this.owner.getString(R.string.text_yes), new WorkoutNextExerciseClickListener(this.owner, 5));
            builder.setNegativeButton(R.string.text_no, new ActionClickListener(this.owner, db));
            builder.setOnDismissListener(new WorkoutDismissHandler(this.owner));
            builder.show();
         } else {
            this.owner.finish();
         }

         // This runs after the dialog is shown or finish() is called, since neither stops this
         // method.
         if (SettingsStore.getBoolean("postponed", false)) {
            db = ProFitDbHelper.getInstance(this.owner.context);
            String postponedValues = SettingsStore.getString("postponed_values", "NAN");
            if (!SettingsStore.getString("postponed_id", "NAN").equals("NAN") && !postponedValues.equals("NAN")) {
               // Entries are separated by "%_%SEP%_%", and each holds ";"-separated fields in the
               // same 12-or-13 layout as the set backup.
               String[] entries = postponedValues.split("%_%SEP%_%");
               int count = entries.length;

               for(int index = 0; index < count; ++index) {
                  String entry = entries[index];
                  String extraField = entry.split(";").length > 12 ? entry.split(";")[12] : "";
                  db.updateWorkoutExo(entry.split(";")[0], Integer.parseInt(entry.split(";")[1]), Integer.parseInt(entry.split(";")[2]), Integer.parseInt(entry.split(";")[3]), entry.split(";")[4], entry.split(";")[5], Integer.parseInt(entry.split(";")[6]), Integer.parseInt(entry.split(";")[7]), Integer.parseInt(entry.split(";")[8]), Integer.parseInt(entry.split(";")[9]), Integer.parseInt(entry.split(";")[10]), entry.split(";")[11], extraField);
               }
            }

            // The postponed keys are cleared even when either stored value was "NAN" and nothing
            // was restored.
            SettingsStore.removePref("postponed_values");
            SettingsStore.removePref("postponed_id");
            SettingsStore.commitBoolean("postponed", false);
         }
         break;
      case 1:
         this.owner.needsSave = true;
         // The resume position goes back to the start position, and the workout is marked finished
         // before saving.
         this.owner.resumePosition = this.owner.startPosition;
         this.owner.workoutFinished = true;
         this.owner.saveAndNavigate();
         break;
      case 2:
      case 3:
         this.owner.startActivity(new Intent(this.owner.getBaseContext(), Premium.class));
         break;
      case 4:
         // Both navigation buttons are disabled so they cannot be pressed again while
         // saveAndNavigate runs.
         this.owner.nextButton.setEnabled(false);
         this.owner.previousButton.setEnabled(false);
         this.owner.saveAndNavigate();
         break;
      default:
         SettingsStore.putBoolean("added_exo", false);
         SettingsStore.putString("added_exo_id", "");
         this.owner.finish();
      }

   }
}
