/*
 * Shows the app's preference screens inside a material preference activity. The root
 * SettingsFragment is added under the tag "Settings", and onBackStackChanged looks it up by that
 * tag to set the window title from its arguments. createFragment builds the same fragment type for
 * any other preference root. The home button goes back to MainActivity, either reusing the
 * existing instance or starting a new one, depending on a launch extra.
 */
package com.ralsanix.profit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daltano.materialpreference.PreferenceActivityMaterial;
import com.daltano.materialpreference.PreferenceFragmentMaterial;

import app.ui.BadgeManager;
import app.ui.SettingsFragment;
import app.ui.SettingsStore;

public class SettingsActivity extends PreferenceActivityMaterial {
    /**
     * Reassigned in onCreate and in onBackStackChanged, which reads it back through the
     * FragmentManager tag.
     */
    public SettingsFragment preferenceFragment;
    /**
     * Read from the "reset_activity" intent extra and defaults to false. It chooses how the home
     * button returns to MainActivity.
     */
    public boolean resetActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsStore.ensurePrefs(getApplicationContext());

        // Applied before setContentView, so the inflated layout uses the selected theme.
        BadgeManager.applyTheme(this);
        resetActivity = getIntent().getBooleanExtra("reset_activity",false);

        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar_settings);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar colour is resolved from the theme's colorSurface attribute after the theme
        // has been applied above.
        toolbar.setBackgroundColor(BadgeManager.resolveThemeValue(this, R.attr.colorSurface));
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        // The fragment is added only on first creation. After recreation, the FragmentManager
        // restores it and onBackStackChanged() finds it again by the same "Settings" tag.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // A null root makes this the top-level screen; createFragment passes a specific root
            // instead.
            arguments.putString("com.daltano.materialpreference.PreferenceFragmentMaterial.PREFERENCE_ROOT", null);
            SettingsFragment fragment = new SettingsFragment();
            fragment.setArguments(arguments);
            preferenceFragment = fragment;

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, preferenceFragment, "Settings");
            fragmentTransaction.commit();
        } else onBackStackChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent mainActivity = new Intent(this, MainActivity.class);
            // Without reset_activity, CLEAR_TOP and SINGLE_TOP bring back the existing
            // MainActivity and remove activities above it. With the extra set, a new MainActivity
            // is launched.
            if (!resetActivity) {
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            startActivity(mainActivity);
        }

        // Returns true for every item, so the superclass never handles the selection.
        return true;
    }

    @Override
    public PreferenceFragmentMaterial createFragment(String preferenceRoot) {
        Bundle arguments = new Bundle();
        arguments.putString("com.daltano.materialpreference.PreferenceFragmentMaterial.PREFERENCE_ROOT", preferenceRoot);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onBackStackChanged() {
        // Looks up the tagged fragment and sets its TITLE argument as the title. This depends on a
        // fragment tagged "Settings" being present when it runs.
        preferenceFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("Settings");
        setTitle(preferenceFragment.requireArguments().getString("com.daltano.materialpreference.PreferenceFragment.TITLE"));
    }
}
