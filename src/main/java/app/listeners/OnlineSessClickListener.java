/*
 * Click handler for the online sessions list; the selector picks the action. Selector 0 switches
 * to the user's own uploads. It empties both session lists, hides the uploads button and filters,
 * and binds a new adapter over the sessions list. When signed in, it also starts an asynchronous
 * listing of the uploads folder on the main thread. Selector 1 opens the upload screen with the
 * known authors, or offers premium. Any other selector leaves search mode.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.OnlineSessList;
import com.ralsanix.profit.views.OnlineSessUpload;

import app.ui.BadgeManager;
import app.ui.ExerciseRow;
import app.workout.OnlineSessAdapter;
import app.workout2.ClickHandler;
import app.workout2.FileErrorLogger;
import app.workout2.MultiTaskCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class OnlineSessClickListener implements View.OnClickListener {
   public final int selector;
   public final OnlineSessList owner;

   public OnlineSessClickListener(OnlineSessList owner, int selector) {
      this.selector = selector;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.selector) {
      case 0:
         this.owner.sessions.clear();
         this.owner.allSessions.clear();
         // Tells the old adapter its data is gone before it is replaced.
         this.owner.adapter.notifyDataSetChanged();
         // The uploads query starts only when a user is signed in; otherwise the list stays
         // empty.
         if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            Task<ListResult> task = FirebaseStorage.getInstance().getReference().child("_uploaded_workouts").listAll();
            // Success results go to MultiTaskCallback with mode 2 and failures to the shared
            // logger instance; both run on the main thread.
            MultiTaskCallback callback = new MultiTaskCallback(this.owner, 2);
            Task<ListResult> taskImpl = task;
            Executor executor = TaskExecutors.MAIN_THREAD;
            taskImpl.addOnSuccessListener(executor, callback);
            taskImpl.addOnFailureListener(executor, FileErrorLogger.glpxInstance);
         }

         this.owner.myUploadsButton.setVisibility(View.GONE);
         this.owner.findViewById(R.id.filters_card).setVisibility(View.GONE);
         this.owner.setTitle(R.string.text_my_uploads);
         RecyclerView recyclerView = (RecyclerView)this.owner.findViewById(R.id.recycler_view_online_workouts);
         // The new adapter wraps the same sessions list the clear above emptied, with its flag set
         // to true.
         this.owner.adapter = new OnlineSessAdapter(this.owner.sessions, this.owner, true);
         recyclerView.setLayoutManager(new GridLayoutManager(this.owner, 1));
         recyclerView.setAdapter(this.owner.adapter);
         this.owner.adapter.notifyDataSetChanged();
         break;
      case 1:
         OnlineSessList activity = this.owner;
         // Uploading needs BadgeManager.isRunning(); otherwise a dialog offers premium through
         // ClickHandler.
         if (BadgeManager.isRunning()) {
            Intent intent = new Intent(activity, OnlineSessUpload.class);
            ArrayList sessions = activity.sessions;
            ArrayList authors = new ArrayList();
            Iterator sessionIterator = sessions.iterator();

            // Collects each author once, keeping first-seen order.
            while(sessionIterator.hasNext()) {
               ExerciseRow row = (ExerciseRow)sessionIterator.next();
               if (!authors.contains(row.getAuthor())) {
                  authors.add(row.getAuthor());
               }
            }

            StringBuilder builder = new StringBuilder();
            Iterator authorIterator = authors.iterator();

            while(authorIterator.hasNext()) {
               // Each name is followed by "___", so authors A, B, A give "A___B___". No sessions
               // give an empty string.
               builder.append((String)authorIterator.next()).append("___");
            }

            intent.putExtra("workout_authors", builder.toString());
            activity.startActivity(intent);
            // The list screen closes once the upload screen is started.
            activity.finish();
         } else {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity, R.style.MyMaterialDialogTheme);
            dialog.setMessage(activity.getString(R.string.alert_premium_add_exo));
            dialog.setPositiveButton(activity.getString(R.string.btn_get_premium), new ClickHandler(activity));
            dialog.setNegativeButton(activity.getString(R.string.btn_cancel), null);
            dialog.show();
         }
         break;
      default:
         this.owner.searchLayout.setVisibility(View.GONE);
         this.owner.recyclerView.setVisibility(View.VISIBLE);
         this.owner.searchRecyclerView.setVisibility(View.GONE);
         this.owner.filtersCard.setVisibility(View.VISIBLE);
      }

   }
}
