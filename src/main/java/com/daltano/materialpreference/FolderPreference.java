/*
 * Lets the user pick a folder and keeps its path as a persisted string. Clicks go to
 * FolderPermissionClickListener, which checks storage permissions before a folder is chosen. Y
 * persists a path and shows it. X returns the persisted path, or a default directory chosen by U
 * when nothing is stored, and getSummary shows X's result.
 */
package com.daltano.materialpreference;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Environment;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import app.prefs.Styleables;

@SuppressLint("RestrictedApi")
@TargetApi(21)
public class FolderPreference extends Preference {

    /**
     * Attribute 0 of folderPreference. Values 1 to 10 pick a public directory in X, and any other
     * value picks the external storage root.
     */
    public int U;

    @Keep
    public FolderPreference(Context context, AttributeSet set, int defStyle, int defStyleRes) {
        super(context, set, defStyle, defStyleRes);
        final TypedArray a = context.obtainStyledAttributes(set, Styleables.folderPreference, defStyle, defStyleRes);
        U = a.getInt(0, 0);
        a.recycle();
        clickListener = new FolderPermissionClickListener(context, this);
    }

    public final String X() {
        final String dir;
        switch (U) {
            case 1: dir = Environment.DIRECTORY_ALARMS; break;
            case 2: dir = Environment.DIRECTORY_DCIM; break;
            case 3: dir = Environment.DIRECTORY_DOWNLOADS; break;
            case 4: dir = Environment.DIRECTORY_MOVIES; break;
            case 5: dir = Environment.DIRECTORY_MUSIC; break;
            case 6: dir = Environment.DIRECTORY_NOTIFICATIONS; break;
            case 7: dir = Environment.DIRECTORY_PICTURES; break;
            case 8: dir = Environment.DIRECTORY_PODCASTS; break;
            case 9: dir = Environment.DIRECTORY_RINGTONES; break;
            case 10: dir = Environment.DIRECTORY_DOCUMENTS; break;
            // For example, U of 3 gives the public Downloads path, while U of 0 or 11 falls back
            // to the storage root.
            default: dir = null; break;
        }
        final String path = dir == null ?
                Environment.getExternalStorageDirectory().getAbsolutePath() :
                Environment.getExternalStoragePublicDirectory(dir).getAbsolutePath();
        // getSummary() returns this same result, so the displayed value always comes from this
        // method.
        return getPersistedString(path);
    }

    public final void Y(final String path) {
        persistString(path);
        // The summary set here is not what getSummary returns, because getSummary recomputes X
        // from storage.
        super.setSummary(path);
    }

    @Keep
    public FolderPreference(Context context) {
        // Mask 14 drops the attributes and zeroes both style values.
        this(context, null, 0, 0, 14);
    }

    @Keep
    public FolderPreference(Context context, AttributeSet set) {
        this(context, set, 0, 0, 12);
    }

    @Keep
    public FolderPreference(Context context, AttributeSet set, int defStyle) {
        this(context, set, defStyle, 0, 8);
    }

    // Bits 2, 4 and 8 of the mask replace the attribute set, style and style resource with their defaults
    public FolderPreference(Context context, AttributeSet set, int defStyle, int defStyleRes, int defaultsMask) {
        // Unlike the other preferences, a defaulted style here is 0 rather than a theme attribute.
        this(context, (defaultsMask & 2) != 0 ? null : set, (defaultsMask & 4) != 0 ? 0 : defStyle,
                (defaultsMask & 8) != 0 ? 0 : defStyleRes);
    }

    @Override
    public void setSummary(CharSequence charSequence) {
        super.setSummary(charSequence);
    }

    @Override
    public CharSequence getSummary() {
        // Each read goes to storage, so the summary follows the persisted value even if setSummary
        // set other text.
        return X();
    }

}
