/*
 * Shows a static licence screen by inflating activity_license and installing its toolbar as the
 * action bar, whose up arrow closes the activity.
 */
package com.ralsanix.profit.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralsanix.profit.R;

import app.ui.BadgeManager;

/**
 * Shows the licence text (R.string.license_text). Opened from the settings row key_license.
 */
public class License extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        Toolbar toolbar = findViewById(R.id.toolbar_license);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, so this call
        // must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks up navigation as handled once the activity is finished.
        finish();
        return true;
    }
}
