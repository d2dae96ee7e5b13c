// Stand-in for the material-preference library (com.daltano.materialpreference), which is not served
// to this build: its base preference, handing on to androidx.preference's Preference (title, summary,
// key, persistence, row layout). Only what the app and the library's preference classes use.
package com.daltano.materialpreference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.PreferenceManager;

import app.util.Transformer;

public class Preference extends androidx.preference.Preference {

    /** Runs when the row is clicked, with this preference as argument. */
    public Transformer clickListener;

    /** Whether the stored value is shown as the summary. */
    public boolean showValueAsSummary = true;

    /** The fragment showing this preference (set when its screen is shown). */
    public PreferenceFragmentMaterial fragment;

    public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, TypedArrayUtils.getAttr(context, com.ralsanix.profit.R.attr.preferenceStyle,
                android.R.attr.preferenceStyle), 0);
    }

    @Override
    protected void onClick() {
        if (clickListener != null) clickListener.apply2(this);
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        loadValue();
    }

    /** Reads the stored value (and shows it); called once the preference can reach its storage. */
    public void loadValue() {
    }

    /** Called when a fragment shows this preference (again, e.g. after the activity was recreated). */
    public void onAttachedToFragment(PreferenceFragmentMaterial fragment) {
    }

    @Override
    public boolean persistString(String value) {
        return super.persistString(value);
    }
}
