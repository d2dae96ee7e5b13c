/*
 * A preference container that refuses nested categories. The category always reports itself
 * disabled through isEnabled. The enabled flag stored by setEnabled still reaches its children
 * through shouldDisableDependents when they are added.
 */
package com.daltano.materialpreference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.core.content.res.TypedArrayUtils;

import app.prefs.PreferenceContainer;

@SuppressLint("RestrictedApi")
public final class PreferenceCategory extends PreferenceContainer {

    @Keep
    public PreferenceCategory(Context context) {
        // Mask 14 drops the attributes and uses the theme's preferenceCategoryStyle with style
        // resource 0.
        this(context, null, 0, 0, 14);
    }

    @Keep
    public PreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12);
    }

    @Keep
    public PreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0, 8);
    }

    @Keep
    public PreferenceCategory(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    // Bits 2, 4 and 8 of the mask replace the attribute set, style and style resource with their defaults
    public PreferenceCategory(Context context, AttributeSet attrs, int defStyle, int defStyleRes, int defaultsMask) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs,
                (defaultsMask & 4) != 0
                        ? TypedArrayUtils.getAttr(context, com.ralsanix.profit.R.attr.preferenceCategoryStyle,
                        android.R.attr.preferenceCategoryStyle) : defStyle,
                (defaultsMask & 8) != 0 ? 0 : defStyleRes);
    }

    @Override
    public boolean onPrepareAddPreference(final androidx.preference.Preference preference) {
        if (preference instanceof PreferenceCategory) {
            // Nesting is rejected with IllegalArgumentException, so a category cannot be placed
            // inside another.
            throw new IllegalArgumentException("Cannot add a PreferenceCategory directly to a PreferenceCategory");
        } else {
            // shouldDisableDependents() here is the negation of the base isEnabled(), not of this
            // class's isEnabled() override, which always returns false.
            preference.onParentChanged(this, shouldDisableDependents());
            // Returning true lets the container add the child.
            return true;
        }
    }

    @Override
    public void setEnabled(boolean enabled) { super.setEnabled(enabled); }

    @Override
    public boolean isEnabled() {
        // Returns false regardless of setEnabled.
        return false;
    }

    @Override
    public boolean shouldDisableDependents() { return !super.isEnabled(); }

}
