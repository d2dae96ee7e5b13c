/*
 * Builds an Intent for the given action with its MIME type set.
 */
package app.workouts;

import android.content.Intent;

public final class IntentFactory {
	
    public static Intent createIntent(String action, String type) {
        Intent intent = new Intent(action);
        intent.setType(type);
        return intent;
    }

}
