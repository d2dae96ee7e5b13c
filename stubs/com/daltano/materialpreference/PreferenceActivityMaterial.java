// Stand-in for the material-preference library (com.daltano.materialpreference), which is not served
// to this build: the base of a settings activity. It shows a sub-screen in a new fragment made by the
// activity (createFragment), puts it on the back stack, and tells the activity when the back stack
// changes (onBackStackChanged) so that it can show the title of the current screen.
package com.daltano.materialpreference;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public abstract class PreferenceActivityMaterial extends AppCompatActivity
        implements FragmentManager.OnBackStackChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /** Creates the fragment that shows the sub-screen with this key (with its arguments set). */
    public abstract PreferenceFragmentMaterial createFragment(String rootKey);

    /** Shows the sub-screen in place of the fragment it was clicked in; Back returns to that one. */
    public void openScreen(PreferenceFragmentMaterial caller, PreferenceScreen screen) {
        PreferenceFragmentMaterial fragment = createFragment(screen.getKey());
        CharSequence title = screen.getTitle();
        fragment.requireArguments().putString(PreferenceFragmentMaterial.TITLE, title == null ? null : title.toString());
        getSupportFragmentManager().beginTransaction()
                .replace(caller.getId(), fragment, caller.getTag())
                .addToBackStack(screen.getKey())
                .commit();
    }
}
