/*
 * Handles the buttons of the dialogs shown while doing a workout. Kind 0 ends the session: it
 * deletes perfs rows with zero duration and date, stops the notification service, clears the
 * restore flags, writes back any backed-up or postponed workout_exo rows from settings, cancels
 * the rest timer, then either asks about a just-added exercise or finishes. Kind 1 starts the next
 * workout, kind 2 opens Premium, and any other kind clears the added-exercise settings and
 * finishes; kind 0's dialog builds one with kind 3 for its yes button.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import app.ui.ActionClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.NotificationService;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.WorkoutDoExercise;

import java.net.URISyntaxException;

public final class WorkoutDoExerciseDialogListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final WorkoutDoExercise owner;

	public WorkoutDoExerciseDialogListener(WorkoutDoExercise owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0: 
				final ProFitDbHelper db = ProFitDbHelper.getInstance(owner.context);

				// Rows with both total_duration and date equal to 0 are deleted, one id at a time.
				final String query = "select id from perfs where total_duration == 0 and date == 0";
				final Cursor cursor1 = db.rawQuery2(query);

				while (cursor1.moveToNext()) {
					db.deletePerf(cursor1.getString(0));
				}
				cursor1.close();

				final Intent i = new Intent(owner.getBaseContext(),
						NotificationService.class);
				// A NullPointerException from stopping the service is swallowed so the rest of the
				// shutdown still runs.
				try {
					owner.stopService(i);
				} catch (final NullPointerException e) {}

				// commitBoolean is used for the restore flags, while other flags here use
				// putBoolean.
				SettingsStore.commitBoolean("sessionRestore", false);
				SettingsStore.commitBoolean("sessionRestoreDo", false);

				final boolean added_set_saved = SettingsStore.getBoolean("add_set_saved", false);
				// When an extra set was saved, the row stored in extra_set_backup is written back
				// to workout_exo.
				if (added_set_saved) {
					
					SettingsStore.putBoolean("add_set_inserted", false);

					final String backUp = SettingsStore.getString("extra_set_backup", "0");
					// The backup is '@'-joined: index 0 is the row id, 1–3 and 6–10 are parsed as
					// integers, 4, 5 and 11 stay strings, and an optional 13th field is the
					// dropset id.
					final String[] tempS = backUp.split("@");
					String dropset_id;
					// With only 12 fields the dropset id is empty; fewer than 12 would throw at
					// the parsing below.
					if (tempS.length > 12) {
						dropset_id = tempS[12];
					} else {
						dropset_id = "";
					}

					db.updateWorkoutExo(tempS[0], Integer.parseInt(tempS[1]), Integer.parseInt(tempS[2]),
							Integer.parseInt(tempS[3]), tempS[4], tempS[5], Integer.parseInt(tempS[6]), Integer.parseInt(tempS[7]),
							Integer.parseInt(tempS[8]), Integer.parseInt(tempS[9]), Integer.parseInt(tempS[10]), tempS[11], dropset_id);

					SettingsStore.putBoolean("add_set_saved", false);
					SettingsStore.putString("extra_set_backup", "");
				}

				// The rest timer is only cancelled while it is flagged as running.
				if (owner.restTimerRunning) {
					owner.restTimer.cancel();
				}

				final boolean isPostponed = SettingsStore.getBoolean("postponed", false);

				if (isPostponed) {
					final ProFitDbHelper database2 = ProFitDbHelper.getInstance(owner.context);
					// "NAN" marks a missing value; if either the id or the values are missing
					// nothing is written, but the keys are still removed below.
					String PostponedValues = SettingsStore.getString("postponed_values", "NAN");
					final String id = SettingsStore.getString("postponed_id", "NAN");

					if (!id.equals("NAN") && !PostponedValues.equals("NAN")) {
						// each entry holds the ';'-separated fields of one saved row
						final String[] temp = PostponedValues.split("%_%SEP%_%");
						for (String t : temp) {
							String id2 = "0";
							// Fields are indexed by position after splitting on ';': 0 row id, 1
							// set number, 2 workout id, 3 position, 4 loads, 5 reps, 6 duration, 7
							// type, 8 coming_from, 9 rest seconds, 10 superset, 11 tut.
							final int setNumber = Integer.parseInt(t.split(";")[1]);
							final int workout_id = Integer.parseInt(t.split(";")[2]);
							final int position = Integer.parseInt(t.split(";")[3]);
							String loads = t.split(";")[4];
							String reps = t.split(";")[5];
							final int duration = Integer.parseInt(t.split(";")[6]);
							final int type = Integer.parseInt(t.split(";")[7]);
							final int coming_from = Integer.parseInt(t.split(";")[8]);
							final int rest_seconds = Integer.parseInt(t.split(";")[9]);
							final int superset = Integer.parseInt(t.split(";")[10]);
							final String tut = t.split(";")[11];
							String dropset_id = "";

							// A 13th field, when present, is the dropset id; otherwise an empty
							// string is passed.
							if (t.split(";").length > 12) {
								id2 = t.split(";")[0];
								loads = t.split(";")[4];
								reps = t.split(";")[5];
								dropset_id = t.split(";")[12];
							} else {
								id2 = t.split(";")[0];
								loads = t.split(";")[4];
								reps = t.split(";")[5];
							}

							database2.updateWorkoutExo(id2, setNumber, workout_id, position, loads, reps, duration, type,
									coming_from, rest_seconds, superset, tut, dropset_id);
						}
					}
					// The postponed keys are cleared and the flag committed off so the rows are
					// not written back a second time.
					SettingsStore.removePref("postponed_values");
					SettingsStore.removePref("postponed_id");
					SettingsStore.commitBoolean("postponed", false);
				}
				// When an exercise was just added, the screen stays open until the user answers:
				// yes uses kind 3, which clears the added-exercise settings and finishes, and no
				// goes to ActionClickListener.
				boolean just_added_exo = SettingsStore.getBoolean("added_exo", false);
				if (just_added_exo) {
					final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(owner.context,R.style.MyMaterialDialogTheme);
					String msg = owner.getString(R.string.text_added_exo);
					alertDialogBuilder.setMessage(msg);
					alertDialogBuilder.setPositiveButton(owner.getString(R.string.text_yes),
										new WorkoutDoExerciseDialogListener(owner, 3));
					alertDialogBuilder.setNegativeButton(R.string.text_no, new ActionClickListener(owner, db));
					WorkoutDismissHandler dismiss=new WorkoutDismissHandler(owner);
					alertDialogBuilder.setOnDismissListener(dismiss);
					alertDialogBuilder.show();
				}
				else { owner.finish(); }
                
				break;
			case 1: 
                try {
                    // A URISyntaxException from launching the next workout is only printed,
                    // leaving the screen open.
                    owner.launchNextWorkoutIntent(true);
                } catch (final URISyntaxException e) {
					e.printStackTrace();
                }
			
				break;
			case 2: 
			    owner.startActivity(new Intent(owner.getBaseContext(), Premium.class));
				break;
			// Reached by kind 3 from the just-added dialog: both added_exo keys are reset before
			// the screen closes.
			default:
				SettingsStore.putBoolean("added_exo", false);
				SettingsStore.putString("added_exo_id", "");
				owner.finish();
			
				break;
		}
	}
}
