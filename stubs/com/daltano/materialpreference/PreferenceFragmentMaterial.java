// Stand-in for the material-preference library (com.daltano.materialpreference), which is not served
// to this build: its preference fragment, handing on to androidx.preference's PreferenceFragmentCompat
// (inflation, rows, clicks, storage). Adds what the library's preferences need: the sub-screen given
// by the PREFERENCE_ROOT argument, the title argument, the fragment and navigator of each preference,
// and the dialog of EditTextPreference.
package com.daltano.materialpreference;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.prefs.PreferenceContainer;
import app.prefs.PreferenceStore;

public abstract class PreferenceFragmentMaterial extends PreferenceFragmentCompat
        implements PreferenceStore.ScreenNavigator {

    /** Argument: key of the sub-screen to show; null shows the whole screen. */
    public static final String PREFERENCE_ROOT = "com.daltano.materialpreference.PreferenceFragmentMaterial.PREFERENCE_ROOT";
    /** Argument: title of the shown screen. */
    public static final String TITLE = "com.daltano.materialpreference.PreferenceFragment.TITLE";

    public final PreferenceStore store = new PreferenceStore(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        String rootKey = arguments.getString(PREFERENCE_ROOT);
        if (rootKey != null) {
            // The sub-screen's rows move to a screen of their own.
            PreferenceGroup root = findPreference(rootKey);
            androidx.preference.PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
            screen.setTitle(root.getTitle());
            while (root.getPreferenceCount() > 0) {
                androidx.preference.Preference child = root.getPreference(0);
                root.removePreference(child);
                screen.addPreference(child);
            }
            setPreferenceScreen(screen);
        }
        if (!arguments.containsKey(TITLE)) {
            CharSequence title = getPreferenceScreen().getTitle();
            arguments.putString(TITLE, title == null ? null : title.toString());
        }
    }

    @Override
    public void setPreferenceScreen(androidx.preference.PreferenceScreen preferenceScreen) {
        super.setPreferenceScreen(preferenceScreen);
        attach(preferenceScreen);
    }

    private void attach(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            androidx.preference.Preference preference = group.getPreference(i);
            if (preference instanceof Preference) {
                ((Preference) preference).fragment = this;
                ((Preference) preference).onAttachedToFragment(this);
            }
            if (preference instanceof PreferenceContainer) {
                ((PreferenceContainer) preference).store = store;
            }
            if (preference instanceof PreferenceGroup) {
                attach((PreferenceGroup) preference);
            }
        }
    }

    /** Asks the activity to show the sub-screen in place of this fragment. */
    @Override
    public void openScreen(PreferenceScreen screen) {
        if (getActivity() instanceof PreferenceActivityMaterial) {
            ((PreferenceActivityMaterial) getActivity()).openScreen(this, screen);
        }
    }

    @Override
    public void onDisplayPreferenceDialog(androidx.preference.Preference preference) {
        if (!(preference instanceof EditTextPreference)) {
            super.onDisplayPreferenceDialog(preference);
            return;
        }
        final EditTextPreference editTextPreference = (EditTextPreference) preference;
        final EditText input = new EditText(requireContext());
        input.setText(editTextPreference.a0);
        input.setHint(editTextPreference.b0);
        input.setSingleLine(editTextPreference.g0);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editTextPreference.e0)});
        if (editTextPreference.f0 != 0) input.setInputType(editTextPreference.f0);
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(editTextPreference.getTitle())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String value = input.getText().toString();
                    if (editTextPreference.callChangeListener(value)) {
                        editTextPreference.persistString(value);
                        editTextPreference.loadValue();
                        editTextPreference.notifyDependencyChange(editTextPreference.shouldDisableDependents());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
