// Stand-in for the material-preference library (com.daltano.materialpreference), which is not served
// to this build: the base of its preference groups, handing on to androidx.preference's PreferenceGroup.
package app.prefs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceGroup;

public abstract class PreferenceContainer extends PreferenceGroup {

    /** The store of the fragment showing this group (set when its screen is shown). */
    public PreferenceStore store;

    public PreferenceContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
