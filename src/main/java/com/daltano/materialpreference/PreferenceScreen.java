package com.daltano.materialpreference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import app.prefs.PreferenceContainer;
import app.prefs.PreferenceStore;
import app.res.ThemeAttrs;

import java.util.Objects;

@SuppressLint("RestrictedApi")
public final class PreferenceScreen extends PreferenceContainer {

    @Keep
    public PreferenceScreen(Context context, AttributeSet attributeSet) {
        // The style always resolves from preferenceScreenStyle, with the platform attribute as
        // fallback, and no style resource.
        super(context, attributeSet,
                ThemeAttrs.resolve(context, com.ralsanix.profit.R.attr.preferenceScreenStyle, android.R.attr.preferenceScreenStyle),
                0
        );
    }

    @Override
    public String toString() { return String.valueOf(G); }

    @Override
    public boolean sameScreenAsChildren() { return false; }

    @Override
    public void H() {
        // Navigation happens only when k and l are both null, the screen has children and the
        // store has a navigator; otherwise nothing happens.
        if (k == null && l == null && childCount() != 0) {
            PreferenceStore manager = h;
            Objects.requireNonNull(manager);
            PreferenceStore.ScreenNavigator listener = manager.navigator;
            if (listener != null) listener.openScreen(this);
        }
    }
}
