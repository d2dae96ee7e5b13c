/*
 * Dialog button handler for the measures screen. Selector 0 saves the user and then closes,
 * selectors 1 and 2 only close, and any other value turns off weight tracking before closing.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ralsanix.profit.views.AddMeasures;

import app.ui.SettingsStore;

public final class AddMeasuresClickListener implements DialogInterface.OnClickListener {
   public final int selector;
   public final AddMeasures owner;

   public AddMeasuresClickListener(AddMeasures owner, int selector) {
      this.selector = selector;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      AddMeasures activity = this.owner;
      switch(this.selector) {
      case 0:
         activity.updateUser();
         activity.finish();
         break;
      case 1:
         activity.finish();
         break;
      case 2:
         activity.finish();
         break;
      default:
         SettingsStore.putBoolean("track_weight", false);
         activity.finish();
      }

   }
}
