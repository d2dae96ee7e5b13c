/*
 * A preference container that stands for a separate screen. It reports that its children are not
 * on its own screen, uses its title as its string form, and on click asks the store's navigator to
 * open it.
 */
package com.daltano.materialpreference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import androidx.core.content.res.TypedArrayUtils;

import app.prefs.PreferenceContainer;
import app.prefs.PreferenceStore;

import java.util.Objects;

@SuppressLint("RestrictedApi")
public final class PreferenceScreen extends PreferenceContainer {

    @Keep
    public PreferenceScreen(Context context, AttributeSet attributeSet) {
        // This is the only constructor, and it always resolves preferenceScreenStyle, falling back
        // to the platform attribute, with style resource 0.
        super(context, attributeSet,
                TypedArrayUtils.getAttr(context, com.ralsanix.profit.R.attr.preferenceScreenStyle, android.R.attr.preferenceScreenStyle),
                0
        );
    }

    @Override
    public String toString() { return String.valueOf(getTitle()); }

    @Override
    public boolean isOnSameScreenAsChildren() { return false; }

    @Override
    public void onClick() {
        // Navigation happens only when the intent and the fragment are both null, the screen has
        // children and the store has a navigator; otherwise nothing happens.
        if (getIntent() == null && getFragment() == null && getPreferenceCount() != 0) {
            PreferenceStore manager = store;
            // A click that passes the checks while store is null throws here.
            Objects.requireNonNull(manager);
            PreferenceStore.ScreenNavigator listener = manager.navigator;
            if (listener != null) listener.openScreen(this);
        }
    }
}
