// Stand-in for a library-internal type (Firebase Auth's GMS client built by FirebaseAuthClientBuilder).
package app.auth.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class AuthServiceClientImpl extends GmsClient<IInterface> {
    public AuthServiceClientImpl(Context context, Looper looper, ClientSettings clientSettings, FirebaseAuthApiOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failureListener) {
        super(context, looper, 0, clientSettings, connectionCallbacks, failureListener);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // Null here, unlike a real GmsClient, which wraps the binder and names its service and
        // bind action.
        return null;
    }

    @Override
    protected String getServiceDescriptor() {
        return null;
    }

    @Override
    protected String getStartServiceAction() {
        return null;
    }
}
