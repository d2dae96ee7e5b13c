/*
 * Handles every click on the add-exercise screen, with the selector passed to the constructor
 * choosing which action a click runs. The actions are picking a picture, choosing a muscle,
 * cancelling, or saving the new exercise. Saving checks the owner's muscle and name state and
 * inserts the exercise through the database helper. It may then open the workout exercise editor,
 * logs an analytics event, awards points, closes the screen and sets a preference flag asking for
 * a reload.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.AddExerciseExoList;
import com.ralsanix.profit.views.EditExerciseWorkout;

import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public final class AddExerciseClickListener implements View.OnClickListener {
   /**
    * Which action this listener runs. It is fixed at construction, so each view needs its own
    * instance.
    */
   public final int selector;
   /**
    * Screen whose fields are read and whose methods are called on click. The listener never copies
    * its state, so the values are read at click time.
    */
   public final AddExerciseExoList owner;

   public AddExerciseClickListener(AddExerciseExoList owner, int selector) {
      this.selector = selector;
      switch(selector) {
      default:
         // The owner is assigned whatever the selector is.
         this.owner = owner;
      }
   }

   @Override
   public final void onClick(View view) {
      switch(this.selector) {
      case 0:
         // Storage permission is requested only when it is not granted and the device runs an SDK
         // level below 29. From level 29 up, the picker opens without asking. When a request is
         // made, the picker does not open on this click.
         if (ContextCompat.checkSelfPermission(this.owner.getBaseContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0 && Build.VERSION.SDK_INT < 29) {
            ActivityCompat.requestPermissions((Activity)this.owner.context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
         } else {
            // The picker is limited to JPEG and PNG images on the device. The result returns to
            // the owner under request code 12.
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
            this.owner.startActivityForResult(intent, 12);
         }
         break;
      case 1:
         // Selectors 1–4 map to muscles 7–10, selectors 7–11 map to muscles 1–5, and any other
         // unmatched selector maps to muscle 6.
         this.owner.selectMuscle(7, this.owner.muscleImage7);
         break;
      case 2:
         this.owner.selectMuscle(8, this.owner.muscleImage8);
         break;
      case 3:
         this.owner.selectMuscle(9, this.owner.muscleImage9);
         break;
      case 4:
         this.owner.selectMuscle(10, this.owner.muscleImage10);
         break;
      case 5:
         AddExerciseExoList activity = this.owner;
         // Saving needs a chosen muscle (selectedMuscle above 0) and a non-empty name field;
         // otherwise a message dialog is shown and nothing is stored.
         if (activity.selectedMuscle <= 0 || this.owner.exoNameInput.length() <= 0) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.owner.context, R.style.BasicMaterialDialog);
            String message = this.owner.getString(R.string.alert_empty_exo);
            builder.setMessage(message);
            builder.setPositiveButton(this.owner.getString(R.string.text_ok), null);
            builder.show();
         } else {
            int category = this.owner.selectedMuscle;
            String name = this.owner.exoName;
            String description = this.owner.exoDescription;
            ProFitDbHelper db = ProFitDbHelper.getInstance(this.owner);

            // An empty description is stored as a single space
            long exoId = db.insertExoGetId(category, name, TextUtils.isEmpty(description) ? " " : description, activity.picturePath);
            // The editor opens only for a non-negative insert id and a "createFromSessionMenu"
            // sender.
            if (exoId > -1L && Objects.equals(this.owner.getIntent().getStringExtra("sender"), "createFromSessionMenu")) {
               Intent intent = new Intent(this.owner.context, EditExerciseWorkout.class);
               intent.putExtra(this.owner.context.getString(R.string.key_exoName), name);
               intent.putExtra(this.owner.context.getString(R.string.key_exo_pic_id), this.owner.picturePath);
               // The long id goes through its decimal string to an int. An id beyond the int range
               // would make parseInt throw NumberFormatException.
               intent.putExtra("id_exo", Integer.parseInt(Long.toString(exoId)));
               intent.putExtra("sender", "choose_exercise");
               intent.putExtra("workout_id", this.owner.getIntent().getStringExtra("workout_id"));
               this.owner.startActivity(intent);
            }

            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.owner);
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("cat", Integer.toString(category));
            analytics.logEvent("exo_added_to_list", bundle);
            // This check is independent of the one above, so both editor intents start if both
            // extras match. This one forwards the caller's own sender value instead of
            // "choose_exercise".
            if (Objects.equals(this.owner.getIntent().getStringExtra("add_sender"), "add_exo_from_choose_exo")) {
               Intent intent = new Intent(this.owner.context, EditExerciseWorkout.class);
               intent.putExtra(this.owner.context.getString(R.string.key_exoName), name);
               intent.putExtra(this.owner.context.getString(R.string.key_exo_pic_id), this.owner.picturePath);
               intent.putExtra("id_exo", Integer.parseInt(Long.toString(exoId)));
               intent.putExtra("sender", this.owner.getIntent().getStringExtra("sender"));
               intent.putExtra("workout_id", this.owner.getIntent().getStringExtra("workout_id"));
               this.owner.startActivity(intent);
            }

            // Awards 25 points for every save that passes validation.
            BadgeManager.gainPoints(25, db);
            this.owner.finish();
            // The flag is committed after finish(); finish only schedules closing, so this line
            // still runs.
            SettingsStore.commitBoolean("reload_ex", true);
         }
         break;
      case 6:
         this.owner.finish();
         break;
      case 7:
         this.owner.selectMuscle(1, this.owner.muscleImage1);
         break;
      case 8:
         this.owner.selectMuscle(2, this.owner.muscleImage2);
         break;
      case 9:
         this.owner.selectMuscle(3, this.owner.muscleImage3);
         break;
      case 10:
         this.owner.selectMuscle(4, this.owner.muscleImage4);
         break;
      case 11:
         this.owner.selectMuscle(5, this.owner.muscleImage5);
         break;
      default:
         this.owner.selectMuscle(6, this.owner.muscleImage6);
      }

   }
}
