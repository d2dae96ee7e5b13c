// Stand-in for the material-preference library (com.daltano.materialpreference), which is not served
// to this build: what its preferences reach through their manager. Storage is androidx.preference's
// own; what is left is the navigator that opens a sub-screen (PreferenceScreen).
package app.prefs;

import com.daltano.materialpreference.PreferenceScreen;

public final class PreferenceStore {

    public final ScreenNavigator navigator;

    public PreferenceStore(ScreenNavigator navigator) {
        this.navigator = navigator;
    }

    public interface ScreenNavigator {
        void openScreen(PreferenceScreen screen);
    }
}
