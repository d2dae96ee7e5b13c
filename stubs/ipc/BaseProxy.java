// Stand-in for a library-internal type (the GMS binder-proxy base that Firebase Auth's AIDL proxies extend).
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BaseProxy implements IInterface {
    public final IBinder remote;

    public BaseProxy(IBinder remote, String descriptor, int flags) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainRequest() {
        return Parcel.obtain();
    }

    public void sendRequest(int code, Parcel data) {
    }
}
