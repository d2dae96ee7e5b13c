/*
 * Retries a session fetch once before reporting a failure. On its first run it schedules itself
 * again six seconds later on the list's handler. On its second run it hides the progress bar and
 * shows an error dialog.
 */
package app.listeners;

import android.view.View;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.OnlineSessList;

import app.workout2.ClickHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class OnlineSessRetryTask implements Runnable {
   public final OnlineSessList list;
   /**
    * Shared array; index 0 records that the single retry has already been scheduled.
    */
   public final boolean[] retryFlags;

   public OnlineSessRetryTask(OnlineSessList list, boolean[] retryFlags) {
      this.list = list;
      this.retryFlags = retryFlags;
   }

   @Override
   public void run() {
      // Stores itself as the list's pending task, so the list holds a reference to the posted
      // runnable.
      this.list.pendingTask = this;
      // First run waits once more; the second run gives up and reports the error
      if (!this.retryFlags[0]) {
         this.list.handler.postDelayed(this, 6000L);
         this.retryFlags[0] = true;
      } else {
         this.list.progressBar.setVisibility(View.GONE);
         MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.list.context, R.style.BasicMaterialDialog);
         builder.setMessage(R.string.error_cannot_fetch);
         builder.setPositiveButton(R.string.text_ok, new ClickHandler(this)).show();
      }

   }
}
