/*
 * Registers itself as the local interface for the given descriptor and routes incoming calls.
 * Codes in the user range have the caller's interface token checked, and higher codes go to the
 * platform's own handling first. Any call still unhandled ends up in handleTransaction, which
 * returns false unless a subclass overrides it.
 */
package app.format;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled = false;
        // 0xFFFFFF is IBinder.LAST_CALL_TRANSACTION. enforceInterface throws SecurityException on
        // a token mismatch, and handled stays false, so user codes always reach handleTransaction.
        if (code <= 0xFFFFFF) {
            data.enforceInterface(getInterfaceDescriptor());
        } else {
            handled = super.onTransact(code, data, reply, flags);
        }
        if (handled) {
            return true;
        }
        return handleTransaction(code, data, reply, flags);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
