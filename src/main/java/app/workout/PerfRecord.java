/*
 * Exercise list entry with a position, name, date, image value and done flag, which
 * ExerciseCategoryAdapter reads to fill a child row. Its Parcelable form carries only name. A
 * PerfRecord rebuilt from a Parcel therefore has sequence 0, done false, and null date and value.
 */
package app.workout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * This class represents an exercise entry shown in the exercise list.
 */
public class PerfRecord implements Parcelable {

    public int sequence;
    public final String name;
    public String date;
    public String value;
    public boolean done;

    public PerfRecord(int sequence, String name, String date, String value, boolean done) {
        this.sequence = sequence;
        this.name = name;
        this.date = date;
        this.value = value;
        this.done = done;
    }

    /**
     * Reads in the order writeToParcel writes, so adding a parcelled field needs matching changes
     * in both methods.
     */
    public PerfRecord(Parcel in) {
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
    }

    /**
     * Parcel finds this static CREATOR field by name to rebuild instances, even though no code
     * here refers to it.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PerfRecord> CREATOR = new Parcelable.Creator<PerfRecord>()
    {
        @Override
        public PerfRecord createFromParcel(Parcel in) {
            return new PerfRecord(in);
        }

        @Override
        public PerfRecord[] newArray(int size) {
            return new PerfRecord[size];
        }
    };
}
