// Stand-in for the material-preference library (com.daltano.materialpreference), which is not served
// to this build: the base of its preferences edited in a dialog. A click asks the fragment showing it
// for the dialog (PreferenceFragmentMaterial.onDisplayPreferenceDialog), as androidx's DialogPreference.
package app.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import com.daltano.materialpreference.Preference;

public class DialogBackedPreference extends Preference {

    public DialogBackedPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onClick() {
        getPreferenceManager().showDialog(this);
    }
}
