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
import x4.b_2;
import j4.i_2;
import j4.x_2;
import j4.k_2;
import z7.f_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * Click handler for OnlineSessList. Selector 0 shows the user's uploads, 1 starts an upload, and
 * any other value closes the search view.
 */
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
         this.owner.adapter.a.b();
         // The uploads query starts only when FirebaseAuth's f is non-null; otherwise the list
         // stays empty.
         if (FirebaseAuth.getInstance().f != null) {
            i_2<f_2> task = z7.c_2.b().d().g("_uploaded_workouts").l();
            MultiTaskCallback callback = new MultiTaskCallback(this.owner, 2);
            x_2 taskImpl = (x_2)task;
            Executor executor = k_2.a;
            // Success and failure listeners both run on k_2.a. Results arrive through the task,
            // not in this call.
            taskImpl.g(executor, callback);
            taskImpl.e(executor, FileErrorLogger.INSTANCE);
         }

         // 8 is View.GONE and 0 is View.VISIBLE.
         this.owner.myUploadsButton.setVisibility(8);
         this.owner.findViewById(R.id.filters_card).setVisibility(8);
         this.owner.setTitle(R.string.text_my_uploads);
         RecyclerView recyclerView = (RecyclerView)this.owner.findViewById(R.id.recycler_view_online_workouts);
         // Replaces the adapter with one over the cleared sessions list, passing true as its third
         // argument.
         this.owner.adapter = new OnlineSessAdapter(this.owner.sessions, this.owner, true);
         recyclerView.setLayoutManager(new GridLayoutManager(this.owner, 1));
         recyclerView.setAdapter(this.owner.adapter);
         this.owner.adapter.a.b();
         break;
      case 1:
         OnlineSessList activity = this.owner;
         if (BadgeManager.isRunning()) {
            Intent intent = new Intent(activity, OnlineSessUpload.class);
            ArrayList sessions = activity.sessions;
            ArrayList authors = new ArrayList();
            Iterator sessionIterator = sessions.iterator();

            while(sessionIterator.hasNext()) {
               ExerciseRow row = (ExerciseRow)sessionIterator.next();
               // Keeps each author once, in first-seen order.
               if (!authors.contains(row.getAuthor())) {
                  authors.add(row.getAuthor());
               }
            }

            StringBuilder builder = new StringBuilder();
            Iterator authorIterator = authors.iterator();

            while(authorIterator.hasNext()) {
               // Every author is followed by "___", so the string ends with the separator. An
               // empty session list gives an empty string.
               builder.append((String)authorIterator.next()).append("___");
            }

            intent.putExtra("workout_authors", builder.toString());
            activity.startActivity(intent);
            activity.finish();
         } else {
            // When isRunning() is false, a premium offer dialog is shown instead.
            b_2 dialog = new b_2(activity, R.style.MyMaterialDialogTheme);
            dialog.a.g = activity.getString(R.string.alert_premium_add_exo);
            dialog.k(activity.getString(R.string.btn_get_premium), new ClickHandler(activity));
            dialog.i(activity.getString(R.string.btn_cancel), null);
            dialog.e();
         }
         break;
      default:
         this.owner.searchInput.setVisibility(8);
         this.owner.recyclerView.setVisibility(0);
         this.owner.searchRecyclerView.setVisibility(8);
         this.owner.filtersCard.setVisibility(0);
      }

   }
}
