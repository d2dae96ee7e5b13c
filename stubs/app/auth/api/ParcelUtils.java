// Stand-in for a library-internal type (the GMS parcel helpers Firebase Auth's AIDL code uses).
package app.auth.api;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return null;
    }

    public static void writeParcelable(Parcel parcel, Object value) {
    }

    public static void writeCallback(Parcel parcel, IInterface callback) {
    }
}
