/*
 * A text preference whose value lives in a0. The value is loaded from storage with h0 as the
 * default and edited through DialogBackedPreference. The constructor reads seven attributes of the
 * editTextPreference styleable into the fields. For a non-persistent preference, a0 survives
 * instance-state saves by wrapping the superclass state in a_2, which a_3 rebuilds from a parcel.
 * A persistent one reloads a0 from storage instead.
 */
package com.daltano.materialpreference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.core.content.res.TypedArrayUtils;

import app.dialogs.DialogBackedPreference;
import app.prefs.Styleables;

import java.util.Objects;

@SuppressLint("RestrictedApi")
public class EditTextPreference extends DialogBackedPreference {

    /**
     * Current text. A null or empty value makes shouldDisableDependents true.
     */
    public String a0;
    public boolean g0;
    public String b0;
    public String c0_3;
    public int e0;
    public int f0;
    public int d0;
    /**
     * Default passed to getPersistedString when nothing is stored. It is null when attribute 12 is
     * absent.
     */
    public String h0;

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The class check is exact, so a state of any other class, subclasses included, goes
        // wholly to the superclass and a0 keeps its value.
        if (!state.getClass().equals(EditTextPreference.a_2.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        EditTextPreference.a_2 s = (EditTextPreference.a_2) state;
        // The wrapped superclass state is restored first, and a0 is then taken from g.
        super.onRestoreInstanceState(s.getSuperState());
        a0 = s.g;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable c = super.onSaveInstanceState();
        // When the preference is persistent, the superclass state is returned unwrapped and a0 is
        // not saved.
        if (isPersistent()) return c;
        // A null superclass state throws here rather than being wrapped.
        Objects.requireNonNull(c);
        EditTextPreference.a_2 s = new EditTextPreference.a_2(c);
        s.g = a0;
        return s;
    }

    @Override
    public void loadValue() {
        final String value = getPersistedString(h0);
        // a0 is replaced even when the result is null, which happens when nothing is stored and h0
        // is null.
        a0 = value;
        if (showValueAsSummary) setSummary(value);
    }

    @Override
    public boolean shouldDisableDependents() {
        // For example, "" disables dependents outright, while "a" leaves the decision to the
        // superclass.
        return TextUtils.isEmpty(a0) || super.shouldDisableDependents();
    }

    @Keep
    public EditTextPreference(Context context, AttributeSet set, int defStyle, int defStyleRes) {
        super(context, set, defStyle, defStyleRes);
        final TypedArray a = context.obtainStyledAttributes(set, Styleables.editTextPreference, defStyle, defStyleRes);
        // Defaults when an attribute is absent: index 4 gives true, index 1 gives 100, index 5
        // gives 0 and index 3 gives 1. Missing strings become null.
        g0 = a.getBoolean(4, true);
        b0 = a.getString(0);
        c0_3 = a.getString(2);
        e0 = a.getInt(1, 100);
        f0 = a.getInt(5, 0);
        d0 = a.getInt(3, 1);
        h0 = a.getString(12);
        a.recycle();
    }

    // Bits 2, 4 and 8 of the mask replace the attribute set, style and style resource with their defaults
    public EditTextPreference(Context context, AttributeSet set, int defStyle, int defStyleRes, int defaultsMask) {
        // getAttr uses the app's editTextPreferenceStyle when the theme defines it, and the
        // platform attribute otherwise.
        this(context, (defaultsMask & 2) != 0 ? null : set,
                (defaultsMask & 4) != 0
                        ? TypedArrayUtils.getAttr(context, com.ralsanix.profit.R.attr.editTextPreferenceStyle,
                        android.R.attr.editTextPreferenceStyle) : defStyle,
                (defaultsMask & 8) != 0 ? 0 : defStyleRes);
    }

    @Keep
    public EditTextPreference(Context context, AttributeSet set, int defStyle) {
        // Mask 8 defaults only the style resource to 0.
        this(context, set, defStyle, 0, 8);
    }

    @Keep
    public EditTextPreference(Context context, AttributeSet set) {
        // Mask 12 keeps the attributes and defaults the style and style resource.
        this(context, set, 0, 0, 12);
    }

    @Keep
    public EditTextPreference(Context context) {
        // Mask 14 also drops the attributes, leaving only the theme style.
        this(context, null, 0, 0, 14);
    }

    /**
     * Saved state made of the superclass state plus the text in g. writeToParcel and the Parcel
     * constructor must handle superclass data first and g second, in the same order.
     */
    public static final class a_2 extends Preference.BaseSavedState {
        /**
         * The Parcelable contract needs this public static CREATOR so the system can rebuild a_2
         * from a parcel.
         */
        public static final EditTextPreference.a_2.a_3 CREATOR = new EditTextPreference.a_2.a_3();

        public String g;

        public a_2(Parcelable superState) {
            super(superState);
        }

        public a_2(Parcel source) {
            super(source);
            g = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(g);
        }

        public static final class a_3 implements Parcelable.Creator {
            public a_3() {
            }

            @Override
            public Object createFromParcel(Parcel in) {
                return new EditTextPreference.a_2(in);
            }

            @Override
            public Object[] newArray(int size) {
                return new EditTextPreference.a_2[size];
            }
        }

    }
}
