package com.ralsanix.profit;

import android.app.Activity;

/**
 * Leaves the app: finishes the given activity and every activity below it in its task.
 */
public final class AppExit {

    private AppExit() {
    }

    public static void exit(Activity activity) {
        activity.finishAffinity();
    }
}
