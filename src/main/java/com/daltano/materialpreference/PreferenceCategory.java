package com.daltano.materialpreference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import app.prefs.PreferenceContainer;
import app.res.ThemeAttrs;

@SuppressLint("RestrictedApi")
public final class PreferenceCategory extends PreferenceContainer {

    @Keep
    public PreferenceCategory(Context context) {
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
                        ? ThemeAttrs.resolve(context, com.ralsanix.profit.R.attr.preferenceCategoryStyle,
                        android.R.attr.preferenceCategoryStyle) : defStyle,
                (defaultsMask & 8) != 0 ? 0 : defStyleRes);
    }

    @Override
    public boolean prepareAddChild(final Preference preference) {
        // Categories cannot nest; any other preference is accepted and the method returns true.
        if (preference instanceof PreferenceCategory) {
            throw new IllegalArgumentException("Cannot add a PreferenceCategory directly to a PreferenceCategory");
        } else {
            // V() here is the negation of the base A(), not of this class's A() override, which
            // always returns false.
            preference.K(this, V());
            return true;
        }
    }

    @Override
    public void S(boolean enabled) { super.S(enabled); }

    @Override
    public boolean A() {
        return false;
    }

    @Override
    public boolean V() { return !super.A(); }

}
