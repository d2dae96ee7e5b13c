/*
 * Turns one of nine dialog-button actions into a DialogInterface.OnClickListener. Each constructor
 * stores a kind tag from 0 to 8 together with the object the action needs, and onClick switches on
 * that tag and casts target back to that type. The actions are: delete the exercises whose ids are
 * kept in settings as a semicolon-separated list and then reset those settings; dismiss a dialog
 * held in a one-element array; open Premium or EditProfilePicture; cancel a pending retry and
 * finish the online session list; or finish an activity.
 */
package app.workout2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralsanix.profit.views.EditProfilePicture;
import com.ralsanix.profit.views.OnlineSessList;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.ShowExoCharts;
import com.ralsanix.profit.views.ShowWorkoutCharts;

import app.charts.ChartsGeneralFragment;
import app.listeners.OnlineSessRetryTask;
import app.ui.SettingsStore;

import java.util.Objects;

public final class ClickHandler implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors and never changed. Any value other than 0 to 7 falls to the
     * default branch, which casts target to ShowWorkoutCharts.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(ProFitDbHelper workoutDb) {
        this.kind = 0;
        this.target = workoutDb;
    }

    /**
     * The array lets the dialog be replaced after this handler is built. onClick dismisses
     * whichever dialog is in slot 0 when the button is pressed, and downloadFile in DatabaseBackup
     * relies on this when it reshows its loading dialog.
     */
    public ClickHandler(androidx.appcompat.app.AlertDialog[] dialogRef) {
        this.kind = 1;
        this.target = dialogRef;
    }

    public ClickHandler(ChartsGeneralFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    public ClickHandler(Context context) {
        this.kind = 3;
        this.target = context;
    }

    public ClickHandler(OnlineSessList activity) {
        this.kind = 4;
        this.target = activity;
    }

    public ClickHandler(OnlineSessRetryTask task) {
        this.kind = 5;
        this.target = task;
    }

    public ClickHandler(Premium activity) {
        this.kind = 6;
        this.target = activity;
    }

    public ClickHandler(ShowExoCharts activity) {
        this.kind = 7;
        this.target = activity;
    }

    public ClickHandler(ShowWorkoutCharts activity) {
        this.kind = 8;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        switch (this.kind) {
            case 0:
                ProFitDbHelper workoutDb = (ProFitDbHelper) this.target;
                // For example, "4;7" yields ["4","7"]. An empty stored value yields [""], so the
                // loop still runs once, with an empty id.
                String[] ids = SettingsStore.getString("added_exo_id", "").split(";");
                if (ids.length > 0) {
                    for (String str : ids) {
                        workoutDb.deleteWorkoutExo(str);
                    }
                }
                // Both settings are reset after the deletes, so the same ids are not handled
                // again.
                SettingsStore.putBoolean("added_exo", false);
                SettingsStore.putString("added_exo_id", "");
                break;
            case 1:
                ((androidx.appcompat.app.AlertDialog[]) this.target)[0].dismiss();
                break;
            case 2:
                ChartsGeneralFragment fragment = (ChartsGeneralFragment) this.target;
                Objects.requireNonNull(fragment);
                fragment.startActivity(new Intent(fragment.context, Premium.class));
                break;
            case 3:
                Context context = (Context) this.target;
                context.startActivity(new Intent(context, EditProfilePicture.class));
                break;
            case 4:
                Activity onlineSessList = (OnlineSessList) this.target;
                Objects.requireNonNull(onlineSessList);
                onlineSessList.startActivity(new Intent(onlineSessList.getBaseContext(), Premium.class));
                break;
            case 5:
                OnlineSessRetryTask task = (OnlineSessRetryTask) this.target;
                OnlineSessList list = task.list;
                // The posted runnable is removed before finish() so that it cannot run against an
                // activity that has already finished.
                Runnable runnable = list.pendingTask;
                if (runnable != null) {
                    list.handler.removeCallbacks(runnable);
                }
                task.list.finish();
                break;
            case 6:
                Activity premium = (Premium) this.target;
                premium.finish();
                break;
            case 7:
                Activity showExoCharts = (ShowExoCharts) this.target;
                showExoCharts.finish();
                break;
            default:
                Activity showWorkoutCharts = (ShowWorkoutCharts) this.target;
                showWorkoutCharts.finish();
                break;
        }
    }
}
