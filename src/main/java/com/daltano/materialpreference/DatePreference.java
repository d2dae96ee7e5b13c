/*
 * Stores a date preference as a millisecond timestamp and shows it formatted as the summary. A
 * click runs ShowPicker, set up in the constructor. ShowPicker opens a DatePickerDialog starting
 * from the stored day and shows it in the host fragment's parent manager, tagged with the
 * preference key. onAttachedToFragment looks up a dialog by that tag and rebinds it, so a dialog
 * that outlives a preference instance reports to the new one. onDateSet stores the chosen day with
 * hour, minute and second set to 0, then refreshes the summary.
 */
package com.daltano.materialpreference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import app.functions.DataSync;
import app.prefs.Styleables;
import app.util.Transformer;

import com.wdullaer.materialdatetimepicker.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

@SuppressLint("RestrictedApi")
public class DatePreference extends Preference
                            implements DatePickerDialog.OnDateSetListener {

    /**
     * Formats summaries in the default date style of the default locale.
     */
    public DateFormat U;
    /**
     * Default timestamp used when nothing is stored. It is 0 when attribute 12 is absent, and
     * loadValue shows no summary for 0.
     */
    public long V;

    @Keep
    public DatePreference(final Context context, final AttributeSet attributeSet, final int defStyle, final int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
        U = SimpleDateFormat.getDateInstance();
        final TypedArray a = context.obtainStyledAttributes(attributeSet, Styleables.preference, defStyle, defStyleRes);
        // Attribute 12 holds the default as text. Every "L" is removed before parsing, so
        // "1500000000000L" gives 1500000000000, and any other non-numeric text throws
        // NumberFormatException.
        final String dmStr = a.getString(12);
        V = dmStr != null ? Long.parseLong(dmStr.replace("L", "")) : 0;
        a.recycle();

        // Opens the date picker when the preference is clicked
        final class ShowPicker extends DataSync implements Transformer {
            ShowPicker() {
                super(1);
            }

            @Override
            public Object apply2(final Object clicked) {
                // With nothing stored, the picker opens on the current date.
                final long time = DatePreference.this.getPersistedLong(System.currentTimeMillis());
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog dialog = new DatePickerDialog();
                // Only year, month and day are copied into a calendar in the dialog's zone, so the
                // stored time of day is dropped.
                final Calendar initial = Calendar.getInstance(dialog.getTimeZone());
                initial.set(Calendar.YEAR, year);
                initial.set(Calendar.MONTH, month);
                initial.set(Calendar.DAY_OF_MONTH, day);
                // The selection is trimmed to midnight, and every zone of the dialog is set from the
                // selection's own zone, so all of them agree.
                dialog.initialize(DatePreference.this, initial);
                dialog.setVersion(DatePickerDialog.Version.VERSION_2);
                dialog.setThemeDark(false);
                final CharSequence title = DatePreference.this.getTitle();
                if (title != null) {
                    dialog.setTitle(title.toString());
                }
                final Calendar minDate = Calendar.getInstance();
                // The day containing epoch 0 in the default zone, trimmed to midnight, becomes the
                // earliest selectable day.
                minDate.setTimeInMillis(0L);
                final Calendar lowest = (Calendar) minDate.clone();
                Utils.trimToMidnight(lowest);
                dialog.setMinDate(lowest);
                final Fragment host = DatePreference.this.fragment;
                // If fragment is null when the preference is clicked, this throws
                // NullPointerException instead of showing the dialog.
                Objects.requireNonNull(host);
                // The key is the tag that onAttachedToFragment later searches for.
                dialog.show(host.getParentFragmentManager(), DatePreference.this.getKey());
                return Boolean.TRUE;
            }
        }
        clickListener = new ShowPicker();
    }

    @Override
    public void loadValue() {
        // A stored value of 0 or below, or no stored value with V at 0, leaves the summary
        // untouched.
        final long def = getPersistedLong(V);
        Date date = def > 0 ? new Date(def) : null;
        if (showValueAsSummary && def > 0) setSummary(U.format(date));
    }

    @Override
    public void onAttachedToFragment(final PreferenceFragmentMaterial fragment) {
        final Fragment found = fragment.getParentFragmentManager().findFragmentByTag(getKey());
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dialog =
                found instanceof DatePickerDialog ? (DatePickerDialog) found : null;
        // Rebinding sends a restored dialog's result to this instance. Without it, that result
        // would not reach this preference.
        if (dialog != null) dialog.setOnDateSetListener(this);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        final Date date = calendar.getTime();
        final long time = date != null ? date.getTime() : 0;
        // The complement serves as a default that can never equal the new value
        if (shouldPersist() && time != getPersistedLong(~time)) {
            persistLong(time);
        }
        // The summary is refreshed even when shouldPersist() is false, so it can show a date that
        // was not stored.
        if (showValueAsSummary) setSummary(U.format(time));
    }

    @Keep
    public DatePreference(final Context context) {
        // Mask 14 sets bits 2, 4 and 8: the attributes become null, the style becomes
        // R.attr.preferenceStyle and the style resource becomes 0.
        this(context, null, 0, 0, 14);
    }

    @Keep
    public DatePreference(final Context context, final AttributeSet attributeSet) {
        // Mask 12 keeps the given attributes but defaults the style and the style resource.
        this(context, attributeSet, 0, 0, 12);
    }

    @Keep
    public DatePreference(final Context context, final AttributeSet attributeSet, final int defStyle) {
        // Mask 8 keeps the attributes and the style, defaulting only the style resource to 0.
        this(context, attributeSet, defStyle, 0, 8);
    }

    // Bits 2, 4 and 8 of the mask replace the attribute set, style and style resource with their defaults
    public DatePreference(final Context context, final AttributeSet attributeSet, final int defStyle, final int defStyleRes, final int defaultsMask) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet,
                (defaultsMask & 4) != 0 ? com.ralsanix.profit.R.attr.preferenceStyle : defStyle,
                (defaultsMask & 8) != 0 ? 0 : defStyleRes);
    }

}
