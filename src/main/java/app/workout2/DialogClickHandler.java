/*
 * Routes the clicks of three dialogs through one listener, with the behaviour fixed by which
 * constructor set kind. Each constructor stores its arguments in the same six untyped fields, and
 * onClick casts them back, so a field's meaning depends on kind. For the backup choice it starts a
 * download of one of two storage references. For the two exercise switch dialogs it rereads the
 * exercises after the current one from the database and rebuilds the superset flag and group lists
 * in place. It then swaps, moves or regroups exercises through WorkoutUtils before reloading the
 * host screen.
 */
package app.workout2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import app.listeners.WorkoutStartDialogClickHandler;
import app.ui.BadgeManager;
import app.ui.SettingsStore;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.ChooseExercise;
import com.ralsanix.profit.views.WorkoutNextExercise;
import com.ralsanix.profit.views.WorkoutStart;

import java.io.File;
import java.util.List;

/**
 * Click handler shared by the backup choice dialog and the exercise switch
 * dialogs of {@link WorkoutNextExercise} and {@link WorkoutStart}.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    // 0 = backup choice, 1 = WorkoutNextExercise switch, 2 = WorkoutStart switch
    public final int kind;
    /**
     * Holds the new backup reference for kind 0 and the host screen for kinds 1 and 2.
     */
    public final Object target;
    /**
     * One-element array shared with the caller; onClick reads the choice from index 0. For kinds 1
     * and 2 it may lower that value in place by the superset count, so a later click sees the
     * shifted value.
     */
    public final int[] selection;
    /**
     * The old backup reference for kind 0, otherwise the array of list labels, of which only the
     * length is read.
     */
    public final Object options;
    /**
     * The Context for kind 0; for kinds 1 and 2 a list of Boolean superset flags that onClick
     * clears and refills.
     */
    public final Object items;
    /**
     * The local backup File for kind 0; otherwise a list of Integer group values, 0 for exercises
     * outside a superset, kept index for index with the flag list.
     */
    public final Object extras;
    /**
     * The FirebaseUser for kind 0, otherwise the ProFitDbHelper that runs the position query.
     */
    public final Object database;

    /**
     * Kind 0: when the user confirms, selected[0] picks which of the two references is downloaded.
     */
    public DialogClickHandler(int[] selected, StorageReference newUri, StorageReference oldUri, Context activity, File backup, FirebaseUser callback) {
        kind = 0;
        this.selection = selected;
        this.target = newUri;
        this.options = oldUri;
        this.items = activity;
        this.extras = backup;
        this.database = callback;
    }

    /**
     * Kind 1, for the next-exercise screen; both lists must be mutable because onClick clears and
     * refills them.
     */
    public DialogClickHandler(WorkoutNextExercise host, int[] selected, CharSequence[] optionsArr,
                       List supersetsFlags, List typePosition, ProFitDbHelper database) {
        kind = 1;
        this.target = host;
        this.selection = selected;
        this.options = optionsArr;
        this.items = supersetsFlags;
        this.extras = typePosition;
        this.database = database;
    }

    /**
     * Kind 2, for the start screen, with the same argument layout as the kind 1 constructor.
     */
    public DialogClickHandler(WorkoutStart host, int[] selected, CharSequence[] optionsArr,
                       List supersetsFlags, List typePosition, ProFitDbHelper database) {
        kind = 2;
        this.target = host;
        this.selection = selected;
        this.options = optionsArr;
        this.items = supersetsFlags;
        this.extras = typePosition;
        this.database = database;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never read; every branch works from selection[0].
        switch (kind) {
            case 0: {
                int[] selected = selection;
                StorageReference newUri = (StorageReference) target;
                StorageReference oldUri = (StorageReference) options;
                Context ctx = (Context) items;
                File backup = (File) extras;
                FirebaseUser callback = (FirebaseUser) database;
                // Choice 0 downloads newUri and choice 1 oldUri. Any other index, or a null
                // reference in the chosen slot, shows the alert_google_3 toast instead, e.g.
                // selected[0] == 2 gives the toast.
                if (selected[0] == 0) {
                    oldUri = newUri;
                } else if (selected[0] != 1) {
                    oldUri = null;
                }
                if (oldUri == null) {
                    Toast.makeText(ctx, R.string.alert_google_3, Toast.LENGTH_SHORT).show();
                } else {
                    DatabaseBackup.downloadFile(oldUri, backup, ctx, callback);
                }
                break;
            }
            case 1: {
                WorkoutNextExercise outer = (WorkoutNextExercise) target;
                int[] chosen = selection;
                CharSequence[] list = (CharSequence[]) options;
                List supersets = (List) items;
                List apps = (List) extras;
                ProFitDbHelper db = (ProFitDbHelper) database;
                Integer exoTypeData = Integer.valueOf(0);
                MaterialAlertDialogBuilder dialogBuilder;
                // Choices before the last entry of the current superset only show the superset
                // message; e.g. supersetCount 3 makes choices 0 and 1 show it.
                if (chosen[0] < outer.supersetCount - 1) {
                    dialogBuilder = new MaterialAlertDialogBuilder(outer.context, R.style.BasicMaterialDialog);
                } else if (BadgeManager.isRunning() && chosen[0] == list.length - 1) {
                    Log.d("switchExo", "Last item - add exo");
                    SettingsStore.putBoolean("switch_to_added_exo", true);
                    outer.addExtraExercise();
                    return;
                } else {
                    // The count is captured first, and chosen[0] minus it indexes the list rebuilt
                    // below, e.g. choice 5 with supersetCount 3 becomes 2.
                    int skipped = outer.supersetCount;
                    outer.addExtraSet();
                    chosen[0] = chosen[0] - skipped;
                    // Both lists are emptied so their indexes line up with the rows the query
                    // returns.
                    supersets.clear();
                    apps.clear();
                    // The current exercise sits at position currentExoNumber minus 1, so rows
                    // start one after it. With consecutive positions, entry i is at position
                    // currentExoNumber plus i, e.g. currentExoNumber "5" makes entry 0 position 5.
                    // A non-numeric currentExoNumber throws NumberFormatException here.
                    Cursor cursor = db.rawQuery2("select exos.name,workout_exo.type,workout_exo.type_data\nfrom workout_exo\ninner join exos\non workout_exo.ID_Exo = exos.ID\nwhere ID_Workout == " + outer.workoutId + "\nand position > " + (Integer.parseInt(outer.currentExoNumber) - 1) + " order by position asc");
                    while (cursor.moveToNext()) {
                        // Type 2 marks a superset member, whose type_data becomes its group value;
                        // other rows get flag false and group 0.
                        if (cursor.getInt(1) == 2) {
                            supersets.add(Boolean.TRUE);
                            exoTypeData = Integer.valueOf(cursor.getInt(2));
                        } else {
                            supersets.add(Boolean.FALSE);
                            exoTypeData = Integer.valueOf(0);
                        }
                        apps.add(exoTypeData);
                    }
                    Log.d("switchExo", "Replace with chosen = " + chosen[0] + ", skipped " + skipped + " exos || " + "Was at " + (chosen[0] + skipped));
                    // Valid choices run from 0 to the last exercise of the list; for a premium user
                    // the last list entry is "add an exercise", never a swap target. For example,
                    // with length 8, skipped 3 and premium, choices 0 to 3 are valid.
                    if (chosen[0] < 0 || chosen[0] >= list.length - skipped - (BadgeManager.isRunning() ? 1 : 0)) {
                        Log.d("switchExo", "N/A case");
                        return;
                    }
                    // Neither the current exercise nor the target is in a superset, so the two
                    // positions are swapped, e.g. current "5" and chosen 1 swap positions 4 and 6.
                    if (outer.exoType < 2 && !((Boolean) supersets.get(chosen[0])).booleanValue()) {
                        WorkoutUtils.swapExos(Integer.parseInt(outer.currentExoNumber) - 1, Integer.parseInt(outer.currentExoNumber) + chosen[0], ProFitDbHelper.getInstance(outer.context), outer.workoutId);
                        // Each database change is followed by a reload call on the host before
                        // returning.
                        outer.loadExercise(true, false);
                        return;
                    } else if (outer.exoType < 2 && ((Boolean) supersets.get(chosen[0])).booleanValue()) {
                        WorkoutUtils.reorderCaseB(Integer.parseInt(outer.currentExoNumber) - 1, (Integer) apps.get(chosen[0]), ProFitDbHelper.getInstance(outer.context), outer.workoutId);
                        outer.loadExercise(true, false);
                        return;
                    } else if (outer.exoType == 2 && !((Boolean) supersets.get(chosen[0])).booleanValue()) {
                        WorkoutUtils.shiftExosDown(outer.typeData, Integer.parseInt(outer.currentExoNumber) + chosen[0], ProFitDbHelper.getInstance(outer.context), outer.workoutId);
                        outer.loadExercise(true, false);
                        return;
                    } else if (outer.exoType != 2 || !((Boolean) supersets.get(chosen[0])).booleanValue()) {
                        return;
                    } else {
                        // Both are superset members: different groups get their exercise ranges
                        // swapped, while the same group falls through to the superset message.
                        if (outer.typeData != ((Integer) apps.get(chosen[0])).intValue()) {
                            WorkoutUtils.swapExoRanges(outer.typeData, (Integer) apps.get(chosen[0]), ProFitDbHelper.getInstance(outer.context), outer.workoutId);
                            outer.loadExercise(true, false);
                            return;
                        }
                        dialogBuilder = new MaterialAlertDialogBuilder(outer.context, R.style.BasicMaterialDialog);
                    }
                }
                // Superset-guard fall-through shared by both branches.
                dialogBuilder.setMessage(R.string.text_already_superset);
                dialogBuilder.setPositiveButton(R.string.text_ok, null).show();
                break;
            }
            // Same flow as kind 1 for the start screen, except that the add-exercise entry opens
            // ChooseExercise and loadCurrentExo is called where kind 1 uses addExtraSet and
            // loadExercise.
            case 2: {
                WorkoutStart outer = (WorkoutStart) target;
                int[] chosen = selection;
                CharSequence[] list = (CharSequence[]) options;
                List supersets = (List) items;
                List apps = (List) extras;
                ProFitDbHelper db = (ProFitDbHelper) database;
                Integer exoTypeData = Integer.valueOf(0);
                MaterialAlertDialogBuilder dialogBuilder;
                if (chosen[0] < outer.supersetCount - 1) {
                    dialogBuilder = new MaterialAlertDialogBuilder(outer.context, R.style.BasicMaterialDialog);
                } else if (BadgeManager.isRunning() && chosen[0] == list.length - 1) {
                    Log.d("switchExo", "Last item - add exo");
                    SettingsStore.putBoolean("switch_to_added_exo", true);
                    if (BadgeManager.isRunning()) {
                        SettingsStore.putBoolean("just_added_exo", false);
                        Intent intent = new Intent(outer, (Class<?>) ChooseExercise.class);
                        // The extras mark ChooseExercise as opened from a running session to add
                        // an exercise, and carry the workout id, current position and current set.
                        intent.putExtra("sender", "chooseFromSession");
                        intent.putExtra("addedExoFromSession", true);
                        intent.putExtra("workout_id", outer.workoutId);
                        // The position is capped at the total exercise count, e.g. exoPosition 9
                        // with totalExo "7" sends 7. totalExo and currentSet are strings that must
                        // parse as integers or parseInt throws.
                        intent.putExtra("currentPosition", Math.min(outer.exoPosition, Integer.parseInt(outer.totalExo)));
                        intent.putExtra("currentSet", Integer.parseInt(outer.currentSet));
                        outer.startActivity(intent);
                        return;
                    }
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(outer, R.style.MyMaterialDialogTheme);
                    builder.setMessage(outer.getString(R.string.alert_premium_add_exo));
                    builder.setPositiveButton(outer.getString(R.string.btn_get_premium), new WorkoutStartDialogClickHandler(outer, 1));
                    builder.setNegativeButton(outer.getString(R.string.btn_cancel), null);
                    builder.show();
                    return;
                } else {
                    int skipped = outer.supersetCount;
                    outer.loadCurrentExo(false);
                    // Same offset as in kind 1: the choice becomes an index into the rebuilt list.
                    chosen[0] = chosen[0] - skipped;
                    supersets.clear();
                    apps.clear();
                    // This screen keeps its current index in currentExo, so the query and every
                    // position below use it in place of currentExoNumber.
                    Cursor cursor = db.rawQuery2("select exos.name,workout_exo.type,workout_exo.type_data\nfrom workout_exo\ninner join exos\non workout_exo.ID_Exo = exos.ID\nwhere ID_Workout == " + outer.workoutId + "\nand position > " + (Integer.parseInt(outer.currentExo) - 1) + " order by position asc");
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(1) == 2) {
                            supersets.add(Boolean.TRUE);
                            exoTypeData = Integer.valueOf(cursor.getInt(2));
                        } else {
                            supersets.add(Boolean.FALSE);
                            exoTypeData = Integer.valueOf(0);
                        }
                        apps.add(exoTypeData);
                    }
                    Log.d("switchExo", "Replace with chosen = " + chosen[0] + ", skipped " + skipped + " exos || " + "Was at " + (chosen[0] + skipped));
                    // Same bound as in kind 1, so the add-exercise entry never counts as a swap
                    // target.
                    if (chosen[0] < 0 || chosen[0] >= list.length - skipped - (BadgeManager.isRunning() ? 1 : 0)) {
                        Log.d("switchExo", "Exercise already selected now !");
                        return;
                    }
                    if (outer.exoType < 2 && !((Boolean) supersets.get(chosen[0])).booleanValue()) {
                        WorkoutUtils.swapExos(Integer.parseInt(outer.currentExo) - 1, Integer.parseInt(outer.currentExo) + chosen[0], ProFitDbHelper.getInstance(outer.context), outer.workoutId);
                        // Unlike the call before the list was rebuilt, true is passed here once
                        // the order has changed.
                        outer.loadCurrentExo(true);
                        return;
                    } else if (outer.exoType < 2 && ((Boolean) supersets.get(chosen[0])).booleanValue()) {
                        WorkoutUtils.reorderCaseB(Integer.parseInt(outer.currentExo) - 1, (Integer) apps.get(chosen[0]), ProFitDbHelper.getInstance(outer.context), outer.workoutId);
                        outer.loadCurrentExo(true);
                        return;
                    } else if (outer.exoType == 2 && !((Boolean) supersets.get(chosen[0])).booleanValue()) {
                        WorkoutUtils.shiftExosDown(outer.typeData, Integer.parseInt(outer.currentExo) + chosen[0], ProFitDbHelper.getInstance(outer.context), outer.workoutId);
                        outer.loadCurrentExo(true);
                        return;
                    } else if (outer.exoType != 2 || !((Boolean) supersets.get(chosen[0])).booleanValue()) {
                        return;
                    } else {
                        // Same group check as in kind 1: only different groups are swapped,
                        // otherwise the superset message follows.
                        if (outer.typeData != ((Integer) apps.get(chosen[0])).intValue()) {
                            WorkoutUtils.swapExoRanges(outer.typeData, (Integer) apps.get(chosen[0]), ProFitDbHelper.getInstance(outer.context), outer.workoutId);
                            outer.loadCurrentExo(true);
                            return;
                        }
                        dialogBuilder = new MaterialAlertDialogBuilder(outer.context, R.style.BasicMaterialDialog);
                    }
                }
                // Superset-guard fall-through shared by both branches.
                dialogBuilder.setMessage(R.string.text_already_superset);
                dialogBuilder.setPositiveButton(R.string.text_ok, null).show();
                break;
            }
        }
    }
}
