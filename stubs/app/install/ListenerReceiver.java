// Stand-in for a library-internal type (Play Core's listener-registry broadcast receiver).
package app.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ListenerReceiver extends BroadcastReceiver {
    public ListenerReceiver(InstallListenerRegistry<?> registry) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
