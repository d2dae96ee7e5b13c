/*
 * Carries an exercise entry's name, subtitle, tag, list position and a Context. Only the name
 * crosses a Parcel. An object rebuilt through CREATOR has null subtitle, tag and context and
 * position 0, so code that reads those after a round trip gets the defaults.
 */
package app.workout;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableExo  implements Parcelable {

    /**
     * Parcelable factory; createFromParcel must read fields in the order writeToParcel wrote them,
     * here just the single name string.
     */
    public static final Creator<ParcelableExo> CREATOR = new Creator<ParcelableExo>() {
        @Override

        //In this method, create the object declared using the parcel
        public ParcelableExo createFromParcel(Parcel in) {
            return new ParcelableExo(in);
        }

        @Override
        public ParcelableExo[] newArray(int size) {
            return new ParcelableExo[size];
        }
    };

    public String name;
    public String subtitle;
    public int position;
    public String tag;
    public Context context;

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public ParcelableExo(Parcel in) {
        name = in.readString();
    }

    /**
     * The Context is held as a plain reference; it is not written to the parcel.
     */
    public ParcelableExo(String name, String subtitle, String tag, int position, Context context) {
        this.name = name;
        this.subtitle = subtitle;
        this.tag = tag;
        this.context = context;
        this.position = position;
    }
}
