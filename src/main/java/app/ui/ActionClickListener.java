/*
 * Handles the button clicks of several dialogs with one listener class. Each constructor stores
 * the screen object in _this, its second argument in abc and a fixed code in what, from 0 to 5.
 * onClick switches on that code and casts both fields back to the types that constructor took. The
 * branches run a backup and toast the result, save a chosen icon and restart the activity, fill in
 * a chosen workout, discard exercises added during a session, or start an in-app review request.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.OnlineSessUpload;
import com.ralsanix.profit.views.WorkoutDoExercise;
import com.ralsanix.profit.views.WorkoutFinish;
import com.ralsanix.profit.views.WorkoutNextExercise;

import app.review.ReviewFlowListener;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;

import java.util.ArrayList;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Branch code fixed by the constructor that was used: 0 settings backup, 1 icon choice, 2
     * workout pick, 3 and 5 session exit, 4 review request.
     */
    public final int what;
    public final Object _this;
    /**
     * Second constructor argument; its real type depends on what, so every cast in onClick must
     * match the constructor that set the code.
     */
    public final Object abc;


    public ActionClickListener(SettingsFragment object,Activity abc) {
        this.what=0;
        _this = object;
        this.abc=abc;
    }

    public ActionClickListener(ArrayList object,Context abc) {
        this.what=1;

        _this = object;
        this.abc=abc;
    }

    public ActionClickListener(OnlineSessUpload object, int[] abc) {
        this.what=2;

        _this = object;
        this.abc=abc;

    }

    public ActionClickListener(WorkoutDoExercise object, ProFitDbHelper abc) {
        this.what=3;

        _this = object;
        this.abc=abc;

    }

    public ActionClickListener(WorkoutFinish object, Activity abc) {
        this.what=4;

        _this = object;
        this.abc=abc;

    }

    public ActionClickListener(WorkoutNextExercise object, ProFitDbHelper abc) {
    this.what=5;

        _this = object;
        this.abc=abc;

    }



    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(what){

            case 0:{
                // cleanupAndBackup returns a code. 0 shows the export success text and 1 the
                // alert_google_1 text. Any other value shows the failure text with the code
                // appended, for example "(Code:3)".
                int erc = DatabaseBackup.cleanupAndBackup(((SettingsFragment)_this).getActivity(), false);
                String alertMsg;
                switch (erc) {
                    case 0:
                        alertMsg = ((SettingsFragment)_this).getString(R.string.alert_data_export_ok);
                        break;
                    case 1:
                        alertMsg = ((SettingsFragment)_this).getString(R.string.alert_google_1);
                        break;
                    default:
                        alertMsg = ((SettingsFragment)_this).getString(R.string.alert_data_export_fail) + " (Code:" + erc + ")";
                }
                Toast.makeText((Activity)abc, alertMsg, Toast.LENGTH_SHORT).show();

                return;}

                case 1:{
                    // Only the first list element is stored, and it must be an Integer or the cast
                    // throws. finish is followed by startActivity with the activity's own intent,
                    // which relaunches the same screen.
                    SettingsStore.putInteger("selected_icon", (Integer) ((ArrayList)_this).get(0));

                    ((Activity)abc).finish();
                    ((Context)abc).startActivity(((Activity)abc).getIntent());
                    return;
                }
            // abc[0] is read at click time, not at construction, so the index is whatever the
            // one-element array holds when the button is pressed. It picks the same entry from
            // workoutNames and groupNames, giving a label such as "Push (Day A)", and any error
            // shown on the name field is cleared.
            case 2:{
                ((OnlineSessUpload)_this).workoutSelected = true;
                ((TextView) ((OnlineSessUpload)_this).findViewById(R.id.btn_select_workout)).setText(((OnlineSessUpload)_this).workoutNames.get(((int[])abc)[0])
                        +" ("+((OnlineSessUpload)_this).groupNames.get(((int[])abc)[0])+")");
                ((OnlineSessUpload)_this).workoutNameInput.setText(((OnlineSessUpload)_this).workoutNames.get(((int[])abc)[0]));
                ((OnlineSessUpload)_this).workoutNameLayout.setErrorEnabled(false);
                ((OnlineSessUpload)_this).workoutNameLayout.setError(null);
                break;
            }
            case 3:{
                // The stored ids are joined by ";", so a stored "12;15" passes 12 and then 15 to
                // deleteWorkoutExo. Both added_exo keys are reset before the screen finishes.
                String[] added_ids = SettingsStore.getString("added_exo_id", "").split(";");
                // delete the exercises that were added to this workout
                if(added_ids.length>0) {
                    for (String added_id : added_ids) {
                        ((ProFitDbHelper)abc).deleteWorkoutExo(added_id);
                    }
                }
                SettingsStore.putBoolean("added_exo", false);
                SettingsStore.putString("added_exo_id", "");
                ((WorkoutDoExercise)_this).finish();

                break;
            }
            case 4:{
                try{
                    Context applicationContext = ((Activity)abc).getApplicationContext();
                    // getApplicationContext can return null; in that case the activity itself is
                    // used to create the ReviewManager.
                    Context managerContext = applicationContext == null ? (Activity)abc : applicationContext;
                    ReviewManager manager = ReviewManagerFactory.create(managerContext);
                    // requestReviewFlow completes asynchronously, and ReviewFlowListener receives
                    // the finished task together with the finish screen, the manager and the
                    // activity.
                    manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener((WorkoutFinish)_this, manager, (Activity)abc));

                }catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught; its stack trace is printed and the
                    // click has no other effect.
                    e.printStackTrace();
                }

                break;}

            case 5:{
                // Same cleanup as branch 3 but it finishes the WorkoutNextExercise screen, so the
                // two copies must treat the added_exo keys the same way.
                String[] added_ids = SettingsStore.getString("added_exo_id", "").split(";");
                // delete the exercises that were added to this workout
                if(added_ids.length>0) {
                    for (String added_id : added_ids) {
                        ((ProFitDbHelper)abc).deleteWorkoutExo(added_id);
                    }
                }
                SettingsStore.putBoolean("added_exo", false);
                SettingsStore.putString("added_exo_id", "");

                ((WorkoutNextExercise)_this).finish();

                break;
            }
        }
    }
    }
